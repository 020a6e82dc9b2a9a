/*
 * Reports progress as an int for a path or name, the source and destination of a save, and tip
 * strings.
 */
package cn.galnenix.ss.mvp.view;

import com.pingan.baselibs.base.mvp.view.BaseView;

public interface DownloadView extends BaseView {
    void showProgress(String path, int progress);

    void hideProgress();

    void onSaveResult(String sourcePath, String destPath);

    void showTip(String tips);

    void onDownloadProgress(String name, int percent);
}
