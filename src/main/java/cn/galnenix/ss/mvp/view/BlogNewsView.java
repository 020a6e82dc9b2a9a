/*
 * View contract for blog news: a list of entries, one entry's detail, and an error message.
 */
package cn.galnenix.ss.mvp.view;

import com.pingan.baselibs.base.mvp.view.BaseView;
import com.dalretec.modellib.data.model.dynamic.BlogNewsInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;

import java.util.List;

public interface BlogNewsView extends BaseView {

    void showNewsList(List<BlogNewsInfo> infos);

    /**
     * The position tells the view which list row the detail belongs to.
     */
    void showNewsDetail(DynamicDetailModel modelDynamicDetail, int position);

    void showNewsError(String errorMsg);
}
