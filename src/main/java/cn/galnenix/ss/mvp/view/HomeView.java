package cn.galnenix.ss.mvp.view;

import com.pingan.baselibs.base.mvp.view.BaseView;
import com.dalretec.modellib.data.model.BannerInfo;
import com.dalretec.modellib.data.model.FloatAdInfo;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.home.BaseMultiItem;

import java.util.List;

/**
 * Home list, paging, refresh state, clicks, errors and follow changes.
 */
public interface HomeView extends BaseView {
    /**
     * The first load brings the list, banners, friends and floating ad in one call; later pages
     * come through showMoreHomeItems.
     */
    void showHomeData(List<BaseMultiItem> list, List<BannerInfo> bannerList, List<Friend> friends, FloatAdInfo adInfo);

    void showMoreHomeItems(List<BaseMultiItem> list);

    void setRefreshing(boolean refreshing);

    /**
     * Carries both uid and accid for the clicked item, plus its nickname and an int type.
     */
    void onHomeItemClicked(String uid, String accid, String nickname, int type);

    void showHomeError(String errorMsg);

    /**
     * The boolean comes with the content string describing the follow change.
     */
    void onFollowChanged(String content, boolean statue);
}
