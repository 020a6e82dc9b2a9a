/*
 * Receives a ReportResult after a submit, or an error content string instead.
 */
package cn.galnenix.ss.mvp.view;

import com.pingan.baselibs.base.mvp.view.BaseView;
import com.dalretec.modellib.data.model.ReportResult;

public interface ReportSubmitView extends BaseView {
    void showSubmitResult(ReportResult result);

    void showSubmitError(String content);
}
