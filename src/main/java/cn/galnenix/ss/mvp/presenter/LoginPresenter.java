/*
 * Handles third-party and quick login for a TPUserView, plus device-info registration. Both login
 * methods chain a LoginHelper call into a Maybe. When setinfo is 1, the view is told at once and
 * the chain ends empty; otherwise the user's profile is fetched and its setinfo is reported.
 * Errors from any step reach a single error consumer, which shows a fixed connection-timeout text
 * for ConnectException and the throwable's message otherwise.
 */
package cn.galnenix.ss.mvp.presenter;

import com.pingan.baselibs.base.mvp.presenter.BasePresenter;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.TPUserInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.VoidObject;
import cn.galnenix.ss.mvp.view.TPUserView;
import cn.galnenix.ss.session.LoginHelper;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.net.ConnectException;

public class LoginPresenter extends BasePresenter<TPUserView> {

    public LoginPresenter(TPUserView view) {
        super(view);
    }


    /**
     * devicetoken moves to the front of the call to openidLogin. tpUserInfo is not sent and is only
     * handed back to the view.
     */
    public void loginByOpenId(final TPUserInfo tpUserInfo, String type, String openid, String unionid, String name, int gender, String iconurl, String devicetoken) {


        // For example, a LoginInfo with setinfo 1 calls showTpUser(1, tpUserInfo) inside
        // flatMapMaybe and completes with no UserInfo. Any other value makes the success consumer
        // call showTpUser with the fetched profile's setinfo instead.
        addSubscribe(LoginHelper.openidLogin(devicetoken, type, openid, unionid, name, gender, iconurl)
                .flatMapMaybe(new Function<LoginInfo, MaybeSource<UserInfo>>() {
                    @Override
                    public MaybeSource<UserInfo> apply(LoginInfo loginInfo) throws Exception {
                        if (loginInfo.setinfo == 1) {
                            mView.showTpUser(loginInfo.setinfo, tpUserInfo);
                            return Maybe.empty();
                        } else {
                            // 获取用户信息
                            return UserBiz.getMyUserInfo(loginInfo.userid).toMaybe();
                        }
                    }
                })
                .subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) throws Exception {
                        mView.showTpUser(userInfo.setinfo, tpUserInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // ConnectException is mapped to a fixed connection-timeout text. For any
                        // other throwable, getMessage is passed through as it is.
                        if (throwable instanceof ConnectException) {
                            mView.onTipMsg("连接超时");
                        } else {
                            mView.onTipMsg(throwable.getMessage());
                        }
                    }
                }));
    }

    /**
     * Follows the same flow as loginByOpenId but has no third-party user, so null goes to
     * showTpUser. The mobile from the response is stored under LOGIN_BY_FAST before setinfo is
     * checked, so it is saved on both branches.
     */
    public void loginByQuickLogin(String logintoken, String devicetoken) {
        addSubscribe(LoginHelper.quickLogin(logintoken, devicetoken)
                .flatMapMaybe(new Function<LoginInfo, MaybeSource<UserInfo>>() {
                    @Override
                    public MaybeSource<UserInfo> apply(LoginInfo loginInfo) throws Exception {
                        PropertiesUtil.getInstance().putKeyString(PropertiesUtil.SpKey.LOGIN_BY_FAST, loginInfo.mobile);
                        if (loginInfo.setinfo == 1) {
                            mView.showTpUser(loginInfo.setinfo, null);
                            return Maybe.empty();
                        } else {
                            // 获取用户信息
                            return UserBiz.getMyUserInfo(loginInfo.userid).toMaybe();
                        }
                    }
                })
                .subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) throws Exception {
                        mView.showTpUser(userInfo.setinfo, null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof ConnectException) {
                            mView.onTipMsg("连接超时");
                        } else {
                            mView.onTipMsg(throwable.getMessage());
                        }
                    }
                }));
    }

    /**
     * Registers device information, and success hides the loading state. These overrides do not
     * call their base methods, so only the view callbacks run.
     */
    public void initDeviceInfo() {
        addSubscribe(GlobalBiz.deviceInfoInit().toFlowable().subscribeWith(new BaseRequestObserver<VoidObject>() {

            @Override
            public void onSafeNext(VoidObject o) {
                mView.hideTpLoading();
            }

            @Override
            public void onError(String msg) {
                mView.onTipMsg(msg);
            }
        }));
    }
}
