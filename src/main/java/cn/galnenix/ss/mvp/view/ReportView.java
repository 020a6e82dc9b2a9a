package cn.galnenix.ss.mvp.view;

import com.pingan.baselibs.base.mvp.view.BaseView;
import com.dalretec.modellib.data.model.ReportResult;

/**
 * One report result plus three message channels: error, tip and warning, each a plain string.
 */
public interface ReportView extends BaseView {
    void showReportResult(ReportResult result);

    void showReportError(String content);

    void showReportTip(String content);

    void showReportWarning(String content);
}
