/*
 * Loads home-screen data from the business layer and pushes it to a HomeAdView. The requests cover
 * initial config, the combined greeting/avatar/ad popups, the message-page ad, a match result, a
 * web ad, user info with the account, and a leave-recommendation list, plus a greet request for a
 * matched user. Each Single is turned into a Flowable so it can be wrapped by BaseRequestObserver
 * or combined with others. Every method except loadLeaveRecommend holds its subscription through
 * addSubscribe. On failure, a method either shows a tip, resets the view, or leaves the error to
 * the base observer.
 */
package cn.galnenix.ss.mvp.presenter;

import com.elvishew.xlog.XLog;
import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.modellib.data.model.GreetResult;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.LeaveRecommendInfo;
import com.dalretec.modellib.data.model.PipeiResult;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.WebAdInfo;
import com.dalretec.modellib.data.model.WebMessageAdInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;

import cn.galnenix.ss.mvp.view.HomeAdView;
import com.pingan.baselibs.base.mvp.presenter.MvpPresenter;

import java.util.List;
import java.util.Map;

public class HomePresenter extends MvpPresenter<HomeAdView> {
   public HomePresenter(HomeAdView homeAdView) {
      super(homeAdView);
   }

   /**
    * 加载初始配置
    */
   public void loadInitConfig() {
      addSubscribe(GlobalBiz.getInitConfig()
              .toFlowable()
              .subscribeWith(new BaseRequestObserver() {
                 @Override
                 public void onSafeNext(Object data) {
                    // The payload arrives as Object and is cast to InitConfig, with no null check
                    // before the view call.
                    handleInitConfig((InitConfig) data);
                 }

                 public void handleInitConfig(InitConfig initConfig) {
                    // super here is BaseRequestObserver, so the base onSafeNext still runs even
                    // though onSafeNext is overridden above.
                    super.onSafeNext(initConfig);
                    mView.showInitConfig(initConfig);
                 }

                 @Override
                 public void onError(String msg) {
                    super.onError(msg);
                 }
              }));
   }

   //检测首页需要显示的 问候弹窗 头像弹窗 广告弹窗
   public void loadHomePopups() {
      // combineLatest emits only after all three sources have emitted. Each source comes from a
      // Single, so apply runs once, with all three results. If any request fails, the combined
      // stream fails and onError runs instead of apply.
      addSubscribe(Flowable.combineLatest(NearbyBiz.getGreetList().toFlowable(),
              NearbyBiz.getAvatarState().toFlowable(),
              NearbyBiz.getAdPopup().toFlowable(),
              new Function3<GreetResult, ErrorDialogInfo, WebAdInfo, Boolean>() {
                 @Override
                 public Boolean apply(GreetResult greetResult,
                                      ErrorDialogInfo errorDialogInfo,
                                      WebAdInfo adInfo) throws Exception {
                    mView.showGreetResult(greetResult, errorDialogInfo, adInfo);
                    // The returned true carries nothing; the view work has already happened inside
                    // apply.
                    return true;
                 }
              }).subscribeWith(new BaseRequestObserver<Boolean>() {
         @Override
         public void onError(String msg) {
            super.onError(msg);
            // On any failure the view is still called, with all three values null, so it is told
            // there are no popups to show.
            mView.showGreetResult(null, null, null);
         }

      }));
   }

   //获取消息页需要显示的广告弹窗
   public void loadMessagePopup() {
      addSubscribe(NearbyBiz.getMessagePopup()
              .toFlowable()
              .subscribeWith(new BaseRequestObserver() {
                 // This overrides onNext rather than onSafeNext and never calls super, so the null
                 // check below is the only guard.
                 @Override
                 public void onNext(Object o) {
                    handleMessagePopup((WebMessageAdInfo) o);
                 }

                 public void handleMessagePopup(WebMessageAdInfo messageAdInfo) {
                    if (messageAdInfo != null){
                       mView.showMessageAd(messageAdInfo);
                    }
                 }

                 @Override
                 public void onError(String msg) {
                    super.onError(msg);
                    // Unlike loadMatchResult, a failure here is also shown to the user as a tip.
                    mView.onTipMsg(msg);
                 }
              }));
   }

   /**
    * 加载匹配结果
    */
   public void loadMatchResult() {
      addSubscribe(NearbyBiz.getPipei()
              .toFlowable()
              .subscribeWith(new BaseRequestObserver() {
                 @Override
                 public void onSafeNext(Object o) {
                    handleMatchResult((PipeiResult) o);
                 }

                 public void handleMatchResult(PipeiResult pipeiResult) {
                    // A null result shows nothing and raises no error.
                    if (pipeiResult != null) {
                       mView.showMatchResult(pipeiResult);
                    }
                 }

                 @Override
                 public void onError(String msg) {
                    super.onError(msg);
                 }
              }));
   }

   /**
    * Greets the matched user as a home card's greet button does (NearbyPresenter.sendHomeHello):
    * the server sends the greeting, the user keeps a copy; a refusal shows its message.
    */
   public void greetMatch(final String uid) {
      // The second argument is the current time in whole seconds. For example, 12345678 ms becomes
      // the string "12345".
      addSubscribe(NearbyBiz.sendHomeHello(uid, String.valueOf(System.currentTimeMillis() / 1000))
              .toFlowable()
              .subscribeWith(new BaseRequestObserver<Object>() {
                 @Override
                 public void onSafeNext(Object o) {
                    // The response must be a map whose "info" entry is itself a map. Its
                    // "text_ext" and "msg" strings are passed, together with uid, to
                    // NearbyPresenter.saveHello.
                    Map<String, Object> info = (Map<String, Object>) ((Map<String, Object>) o).get("info");
                    NearbyPresenter.saveHello(uid, (String) info.get("text_ext"), (String) info.get("msg"));
                 }

                 @Override
                 public void onError(String msg) {
                    // The base onError is not invoked, so the failure message goes only to the
                    // view tip.
                    mView.onTipMsg(msg);
                 }
              }));
   }

   public void loadAdPopup() {
      addSubscribe(NearbyBiz.getAdPopup()
              .toFlowable()
              .subscribeWith(new BaseRequestObserver() {
                 @Override
                 public void onSafeNext(Object o) {
                    handleAdPopup((WebAdInfo) o);
                 }

                 public void handleAdPopup(WebAdInfo data) {
                    if (data != null) {
                       mView.showWebAd(data);
                    }
                 }

                 @Override
                 public void onError(String msg) {
                    super.onError(msg);
                    mView.onTipMsg(msg);
                 }
              }));
   }


   /**
    * 加载用户信息和账户信息
    */
   public void loadUserInfoAndAccount(String userId) {
      // merge subscribes to both requests at once. Each request swallows its own error by resuming
      // with an empty stream, so one failure never stops the other, and request errors never reach
      // onError below.
      addSubscribe(Flowable.merge(UserBiz.getMyUserInfo(userId)
                      .toFlowable()
                      .onErrorResumeNext(Flowable.<UserInfo>empty())
                      .doOnNext(new Consumer<UserInfo>() {
                         // Only the user-info branch updates the view. The account result just
                         // flows on to the observer, which adds no handling of its own.
                         @Override
                         public void accept(UserInfo userInfo) throws Exception {
                            //刷新 用户信息
                            mView.showUserInfo(userInfo);
                         }
                      }),
              PayBiz.myaccountFromNet().toFlowable().onErrorResumeNext(Flowable.empty()))
              .subscribeWith(new BaseRequestObserver<Object>() {

                 @Override
                 public void onError(String msg) {
                    super.onError(msg);
                    XLog.e(msg);
                 }
              }));
   }

   public void loadLeaveRecommend(){
      // This is subscribed directly rather than through addSubscribe, and onSubscribe keeps no
      // Disposable, so this request is not held with the presenter's other subscriptions.
      NearbyBiz.getLeaveRecommend()
              .subscribe(new SingleObserver<List<LeaveRecommendInfo>>() {
                 @Override
                 public void onSubscribe(Disposable d) {

                 }

                 @Override
                 public void onSuccess(List<LeaveRecommendInfo> leaveRecommendInfos) {
                    // Success hands the list to the view. Failure refreshes the home ads instead
                    // of showing an error.
                    mView.showRecommendList(leaveRecommendInfos);
                 }

                 @Override
                 public void onError(Throwable e) {
                    mView.refreshHomeAds();
                 }
              });
   }
}
