/*
 * Marks the start and end of an upload and passes the selected files as an array.
 */
package cn.galnenix.ss.mvp.view;

import com.pingan.baselibs.base.mvp.view.BaseView;

import java.io.File;

public interface FileUploadView extends BaseView {

    void onUploadStart();

    void onUploadEnd();

    void onFilesSelected(File[] files);
}
