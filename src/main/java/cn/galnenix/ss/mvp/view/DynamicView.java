/*
 * View contract for a dynamic feed: banners, a list of entries, per-item detail, like and comment
 * changes, and errors.
 */
package cn.galnenix.ss.mvp.view;

import com.pingan.baselibs.base.mvp.view.BaseView;
import com.dalretec.modellib.data.model.BlogBannerInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;

import io.realm.RealmList;

import java.util.List;

public interface DynamicView extends BaseView {
    void showBanners(List<BlogBannerInfo> list);

    void showDynamicDetail(DynamicDetailModel modelDynamicDetail, int position);

    /**
     * The list arrives as a RealmList rather than a plain List.
     */
    void showDynamicList(RealmList<DynamicModel> result);

    /**
     * Object is untyped; the int position tells the view which list item it is for.
     */
    void onDynamicUpdated(Object object, int position);

    /**
     * Both change callbacks carry only the list position of the affected item.
     */
    void onLikeChanged(int position);

    void onCommentChanged(int position);

    void showDynamicError(String errorMsg);
}
