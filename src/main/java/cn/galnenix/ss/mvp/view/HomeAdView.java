/*
 * Home screen callbacks for ads, recommendations, greeting and match results, the init config and
 * user info.
 */
package cn.galnenix.ss.mvp.view;

import com.pingan.baselibs.base.mvp.view.BaseView;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.modellib.data.model.GreetResult;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.LeaveRecommendInfo;
import com.dalretec.modellib.data.model.PipeiResult;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.WebAdInfo;
import com.dalretec.modellib.data.model.WebMessageAdInfo;

public interface HomeAdView extends  BaseView {
    void refreshHomeAds();

    /**
     * List is written fully qualified because java.util.List is not imported in this file.
     */
    void showRecommendList(java.util.List<LeaveRecommendInfo> list);

    /**
     * The greeting result arrives together with an ErrorDialogInfo and a WebAdInfo in one call, so
     * the view receives all three at once.
     */
    void showGreetResult(GreetResult result, ErrorDialogInfo errorDialogInfo, WebAdInfo adInfo);

    void showMatchResult(PipeiResult result);

    void showWebAd(WebAdInfo info);

    void showInitConfig(InitConfig config);

    void showUserInfo(UserInfo info);

    void showMessageAd(WebMessageAdInfo messageAdInfo);
}
