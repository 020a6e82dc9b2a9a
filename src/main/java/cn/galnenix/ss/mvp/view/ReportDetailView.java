/*
 * Report detail callbacks: a fetched result, a submit result, error, warning and tip strings, and
 * a map of counts.
 */
package cn.galnenix.ss.mvp.view;

import com.pingan.baselibs.base.mvp.view.BaseView;
import com.dalretec.modellib.data.model.ReportResult;

import java.util.Map;

public interface ReportDetailView extends BaseView {
    void showDetailResult(ReportResult result);

    void showDetailSubmit(ReportResult result);

    void showDetailError(String errorMsg);

    void showDetailWarning(String errorMsg);

    void showDetailTip(String content);

    /**
     * Both the keys and the values of the counts map are strings.
     */
    void showDetailCounts(Map<String,String> map);
}
