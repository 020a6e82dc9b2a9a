package cn.galnenix.ss.mvp.view;

import com.pingan.baselibs.base.mvp.view.BaseView;
import com.dalretec.modellib.data.model.BannerInfo;
import com.dalretec.modellib.data.model.FloatAdInfo;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.home.BaseMultiItem;

import java.util.List;

/**
 * Home list, paging, the recommend head, clicks and errors.
 */
public interface HomeView extends BaseView {
    /**
     * The first load brings the list, banners, friends and floating ad in one call; later pages
     * come through showMoreHomeItems.
     */
    void showHomeData(List<BaseMultiItem> list, List<BannerInfo> bannerList, List<Friend> friends, FloatAdInfo adInfo);

    void showMoreHomeItems(List<BaseMultiItem> list);

    void showRecommendHead(boolean show);

    /**
     * Carries an audio greeting's content and duration and the greeted uid, plus the item position;
     * the three strings are null otherwise.
     */
    void onHomeItemClicked(String content, String duration, String uid, int position);

    void showHomeError(String errorMsg);

    /**
     * The error message comes with true for the home list or false for a later page.
     */
    void showListError(String msg, boolean homeList);
}
