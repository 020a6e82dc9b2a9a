/*
 * Runs the app's sign-in and sign-out sequences. Each sign-in method calls a UserBiz endpoint and
 * then logs into NIM with the returned userid and imtoken. It waits for both and only then stores
 * the result through UserBiz.setLoginInfo, so a failure at either step stores nothing. The
 * returned Singles do nothing until subscribed. Both logout variants clear the crash-report user
 * id, notifications, the user session, the NIM session, the hello-recent cache and the
 * last-team-user key. The int variant also resets the agreement flag, opens the login screen and
 * finishes every other activity.
 */
package cn.galnenix.ss.session;

import android.app.NotificationManager;
import android.content.Context;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.module.login.TPLoginActivity;
import cn.galnenix.ss.nim.NimManager;

import com.netease.nim.uikit.impl.cache.NimHelloRecentCache;
import com.pingan.baselibs.AppContextHolder;
import com.pingan.baselibs.base.ActivityStack;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.LoginInfo;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class LoginHelper {

    /**
     * State of the app's exit, set by the exit tag action (0: the app left normally).
     */
    private static int exitState;

    /**
     * Overwrites the static value for the rest of the process; any int is accepted.
     */
    public static void setExitState(int state) {
        exitState = state;
    }

    /**
     * Third-party sign-in: the openid, unionid, name, gender and icon URL are forwarded to the
     * server unchanged.
     */
    public static Single<LoginInfo> openidLogin(String devicetoken, String type, String openid, String unionid, String name, int gender, String iconurl) {
        return UserBiz.openidLogin(devicetoken, type, openid, unionid, name, gender, iconurl)
                .flatMap(new Function<LoginInfo, SingleSource<LoginInfo>>() {
                    @Override
                    public SingleSource<LoginInfo> apply(final LoginInfo loginInfo) throws Exception {
                        // zip waits for the NIM login and then discards its result, passing the
                        // server's LoginInfo on. If loginAsync fails, the zip fails and the whole
                        // Single errors.
                        return Single.zip(Single.just(loginInfo), NimManager.loginAsync(loginInfo.realmGet$userid(), loginInfo.realmGet$imtoken()), new BiFunction<LoginInfo, com.netease.nimlib.sdk.auth.LoginInfo, LoginInfo>() {
                            @Override
                            public LoginInfo apply(LoginInfo loginInfo, com.netease.nimlib.sdk.auth.LoginInfo nimLoginInfo) throws Exception {
                                return loginInfo;
                            }
                        });
                    }
                }).doOnSuccess(new Consumer<LoginInfo>() {
                    @Override
                    public void accept(LoginInfo loginInfo) throws Exception {
                        // Runs only after both the server login and the NIM login succeed, so a
                        // failed NIM login leaves no stored session.
                        UserBiz.setLoginInfo(loginInfo);
                    }
                });
    }

    /**
     * Login-token sign-in. It follows the same server-then-NIM chain as openidLogin.
     */
    public static Single<LoginInfo> quickLogin(String logintoken, String devicetoken) {
        // flatMap runs only on a server success, so a rejected token skips the NIM login entirely.
        return UserBiz.quickLogin(logintoken, devicetoken)
                .flatMap(new Function<LoginInfo, SingleSource<LoginInfo>>() {
                    @Override
                    public SingleSource<LoginInfo> apply(final LoginInfo loginInfo) throws Exception {
                        return Single.zip(Single.just(loginInfo), NimManager.loginAsync(loginInfo.realmGet$userid(), loginInfo.realmGet$imtoken()), new BiFunction<LoginInfo, com.netease.nimlib.sdk.auth.LoginInfo, LoginInfo>() {
                            @Override
                            public LoginInfo apply(LoginInfo loginInfo, com.netease.nimlib.sdk.auth.LoginInfo nimLoginInfo) throws Exception {
                                return loginInfo;
                            }
                        });
                    }
                }).doOnSuccess(new Consumer<LoginInfo>() {
                    @Override
                    public void accept(LoginInfo loginInfo) throws Exception {
                        UserBiz.setLoginInfo(loginInfo);
                    }
                });
    }
    //手机号登录
    public static Single<LoginInfo> login(String mobile, String password, String devicetoken) {
        // Passes an empty string as UserBiz.login's second argument, then follows the same
        // NIM-then-store chain.
        return UserBiz.login(mobile, "", password, devicetoken)
                .flatMap(new Function<LoginInfo, SingleSource<LoginInfo>>() {
                    @Override
                    public SingleSource<LoginInfo> apply(final LoginInfo loginInfo) throws Exception {
                        return Single.zip(Single.just(loginInfo), NimManager.loginAsync(loginInfo.realmGet$userid(), loginInfo.realmGet$imtoken()), new BiFunction<LoginInfo, com.netease.nimlib.sdk.auth.LoginInfo, LoginInfo>() {
                            @Override
                            public LoginInfo apply(LoginInfo loginInfo, com.netease.nimlib.sdk.auth.LoginInfo nimLoginInfo) throws Exception {
                                return loginInfo;
                            }
                        });
                    }
                }).doOnSuccess(new Consumer<LoginInfo>() {
                    @Override
                    public void accept(LoginInfo loginInfo) throws Exception {
                        UserBiz.setLoginInfo(loginInfo);
                    }
                });
    }

    //短信验证码登录
    public static Single<LoginInfo> codeLogin(String mobile, String verifycode, String devicetoken) {
        // The mobile number and SMS code go to the server, and the same NIM login and storage
        // steps follow.
        return UserBiz.codeLogin(mobile, verifycode, devicetoken)
                .flatMap(new Function<LoginInfo, SingleSource<LoginInfo>>() {
                    @Override
                    public SingleSource<LoginInfo> apply(final LoginInfo loginInfo) throws Exception {
                        return Single.zip(Single.just(loginInfo), NimManager.loginAsync(loginInfo.realmGet$userid(), loginInfo.realmGet$imtoken()), new BiFunction<LoginInfo, com.netease.nimlib.sdk.auth.LoginInfo, LoginInfo>() {
                            @Override
                            public LoginInfo apply(LoginInfo loginInfo, com.netease.nimlib.sdk.auth.LoginInfo nimLoginInfo) throws Exception {
                                return loginInfo;
                            }
                        });
                    }
                }).doOnSuccess(new Consumer<LoginInfo>() {
                    @Override
                    public void accept(LoginInfo loginInfo) throws Exception {
                        UserBiz.setLoginInfo(loginInfo);
                    }
                });
    }
    //注册
    public static Single<LoginInfo> register(String mobile, String verifycode, String password, String devicetoken) {
        // A successful registration also completes the NIM login and stores the session, so the
        // new user ends up signed in.
        return UserBiz.register(mobile,verifycode, password, devicetoken)
                .flatMap(new Function<LoginInfo, SingleSource<LoginInfo>>() {
                    @Override
                    public SingleSource<LoginInfo> apply(final LoginInfo loginInfo) throws Exception {
                        return Single.zip(Single.just(loginInfo), NimManager.loginAsync(loginInfo.realmGet$userid(), loginInfo.realmGet$imtoken()), new BiFunction<LoginInfo, com.netease.nimlib.sdk.auth.LoginInfo, LoginInfo>() {
                            @Override
                            public LoginInfo apply(LoginInfo loginInfo, com.netease.nimlib.sdk.auth.LoginInfo nimLoginInfo) throws Exception {
                                return loginInfo;
                            }
                        });
                    }
                }).doOnSuccess(new Consumer<LoginInfo>() {
                    @Override
                    public void accept(LoginInfo loginInfo) throws Exception {
                        UserBiz.setLoginInfo(loginInfo);
                    }
                });
    }
    //退出登录
    public static void logout() {
        // Clears the user id attached to crash reports so later reports are not tied to the
        // departing account.
        CrashReport.setUserId("");
        NotificationManager manager = (NotificationManager) AppContextHolder.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Cancels every notification this app has posted; a null service is skipped.
            manager.cancelAll();
        }
        UserBiz.getUserInfo();
        // Clears the user session before the NIM logout, then clears the hello-recent contacts and
        // the stored last-team-user key.
        UserBiz.logout();
        NimManager.logout();
        NimHelloRecentCache.clearContracts();
        PropertiesUtil.getInstance().removeKey(PropertiesUtil.SpKey.LAST_TEAM_USER);
    }
    //退出登录, 到登录页面
    public static void logout(int logout){
        CrashReport.setUserId("");
        // Stores false under AGREE_AGREEMENT as part of this logout.
        PropertiesUtil.getInstance().putKeyBoolean(PropertiesUtil.SpKey.AGREE_AGREEMENT, false);
        Context context = AppContextHolder.getContext();
        // Login navigation starts before the activity stack is trimmed; the int argument is passed
        // through to Navigator.startLoginActivity.
        Navigator.startLoginActivity(context, logout);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }

        // Finishes every stacked activity except TPLoginActivity instances.
        ActivityStack.getInstance().finishAllExcept(TPLoginActivity.class);

        UserBiz.getUserInfo();
        // Runs the same session, NIM, cache and key cleanup as logout(), in the same order.
        UserBiz.logout();
        NimManager.logout();
        NimHelloRecentCache.clearContracts();
        PropertiesUtil.getInstance().removeKey(PropertiesUtil.SpKey.LAST_TEAM_USER);
    }
}
