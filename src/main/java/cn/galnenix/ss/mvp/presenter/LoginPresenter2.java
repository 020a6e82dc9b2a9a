/*
 * Drives phone login for a LoginView: a password or code login through LoginHelper, then, unless
 * the login reply already has setinfo equal to 1, a fetch of the user's own profile through
 * UserBiz, whose setinfo picks onLoginStart or loginSuccess. Any failure in either step becomes a
 * display string via ExceptionHandler and is shown with onTipMsg. sendVerifyCode requests a code
 * and reports getCodeSuccess. Every request is registered with the base presenter through
 * addSubscribe.
 */
package cn.galnenix.ss.mvp.presenter;

import cn.galnenix.ss.session.LoginHelper;
import cn.galnenix.ss.mvp.view.LoginView;

import com.pingan.baselibs.base.mvp.presenter.BasePresenter;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.ExceptionHandler;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.VoidObject;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 手机登录
 */
public class LoginPresenter2 extends BasePresenter<LoginView> {


    public LoginPresenter2(LoginView view) {
        super(view);
    }

    /**
     * 登陆
     *
     * @param phone 手机号
     * @param password 密码
     */
    public void loginWithPassword(String phone, String password, final String devicetoken) {
        // The login reply is mapped to a Maybe of the profile; an empty Maybe emits no item, so
        // neither consumer runs and the chain simply ends.
        addSubscribe(LoginHelper.login(phone, password, devicetoken)
                .flatMapMaybe(new Function<LoginInfo, MaybeSource<UserInfo>>() { //转为另外流
                    @Override
                    public MaybeSource<UserInfo> apply(LoginInfo loginInfo) throws Exception {
                        // When the login reply already has setinfo == 1, onLoginStart is called
                        // here and Maybe.empty skips the profile request entirely.
                        if (loginInfo.realmGet$setinfo() == 1) {
                            if (mView != null) {
                                mView.onLoginStart();
                            }
                            return Maybe.empty();
                        }
                        // Otherwise the profile is fetched by the returned userid, and its own
                        // setinfo is checked again below, so onLoginStart can still be the
                        // outcome.
                        return UserBiz.getMyUserInfo(loginInfo.realmGet$userid()).toMaybe();
                    }
                })
                .subscribe(new Consumer<UserInfo>() {  //订阅者
                    @Override
                    public void accept(UserInfo userInfo) throws Exception {
                        // The reply can arrive after the view is gone; returning here keeps a null
                        // view from being called.
                        if (mView == null) return;
                        if (userInfo.realmGet$setinfo() == 1) {
                            mView.onLoginStart();
                        } else {
                            mView.loginSuccess(userInfo.realmGet$userid());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors from the login request, the mapper and the profile request all
                        // land here as one stream.
                        String message = ExceptionHandler.handleException(throwable);
                        if (mView != null) {
                            mView.onTipMsg(message);
                        }
                    }
                }));
    }

    /**
     * 验证码登录
     *
     * @param phone 手机号
     * @param code  验证码
     */
    public void loginWithCode(String phone, String code, final String devicetoken) {
        // Same chain as loginWithPassword except for the first request, so a change to either
        // routing should be made in both to keep the two login paths alike.
        addSubscribe(LoginHelper.codeLogin(phone, code, devicetoken)
                .flatMapMaybe(new Function<LoginInfo, MaybeSource<UserInfo>>() {
                    @Override
                    public MaybeSource<UserInfo> apply(LoginInfo loginInfo) throws Exception {
                        if (loginInfo.realmGet$setinfo() == 1) {
                            if (mView != null) {
                                mView.onLoginStart();
                            }
                            return Maybe.empty();
                        }
                        return UserBiz.getMyUserInfo(loginInfo.realmGet$userid()).toMaybe();
                    }
                })
                .subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) throws Exception {
                        if (mView == null) return;
                        if (userInfo.realmGet$setinfo() == 1) {
                            mView.onLoginStart();
                        } else {
                            mView.loginSuccess(userInfo.realmGet$userid());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        String message = ExceptionHandler.handleException(throwable);
                        if (mView != null) {
                            mView.onTipMsg(message);
                        }
                    }
                }));
    }

    /**
     * 获取验证码
     *
     * @param phone 手机号
     */
    public void sendVerifyCode(String phone) {
        // Converted to a Flowable so that a BaseRequestObserver can subscribe and be disposed
        // through addSubscribe.
        addSubscribe(UserBiz.verifycode(4, phone)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<VoidObject>() {
                    @Override
                    public void onNext(VoidObject data) {
                        handleVerifyCode(data);
                    }

                    public void handleVerifyCode(VoidObject object) {
                        // The base observer's onNext runs before the view is told the code was
                        // sent.
                        super.onNext(object);
                        mView.getCodeSuccess();
                    }

                    @Override
                    public void onError(String msg) {
                        // The base observer handles the error first, then the same message is
                        // shown as a tip.
                        super.onError(msg);
                        mView.onTipMsg(msg);
                    }
                }));
    }
}
