package cn.galnenix.ss.mvp.view;

import com.pingan.baselibs.base.mvp.view.BaseView;
import com.dalretec.modellib.data.model.ReportResult;

/**
 * One report result, an error and a tip as plain strings, and the uploaded image.
 */
public interface ReportView extends BaseView {
    void showReportResult(ReportResult result);

    void showReportError(String content);

    void showReportTip(String content);

    void showUploadedImage(String image);
}
