package cn.galnenix.ss;

import static cn.galnenix.ss.MainLooper.await;

import android.app.Application;

import cn.galnenix.ss.nim.NimManager;
import cn.galnenix.ss.session.LoginHelper;

import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.net.UrlManager;
import com.pingan.baselibs.utils.PropertiesUtil;

import java.io.IOException;

import com.netease.nimlib.local.LocalClient;
import com.netease.nimlib.local.LocalServer;
import com.netease.nimlib.sdk.NIMClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import server.ApiServer;
import server.Store;

/**
 * The tests' way of starting the server stand-in as the stored URL_DM setting points the app at it,
 * making accounts through the app's own sign-up calls, and logging the app (and its IM) in.
 */
public final class TestAccounts {

    public static final String PASSWORD = "secret1";

    private TestAccounts() {
    }

    /** Starts the server on a free port and points the app at it, as StartActivity reads the setting. */
    public static ApiServer startServer() throws IOException {
        ApiServer server = new ApiServer().start(0);
        PropertiesUtil.getInstance().putKeyString(PropertiesUtil.SpKey.URL_DM, server.address());
        UrlManager.URL_DM = server.address();
        return server;
    }

    /**
     * A new account with a complete profile (nickname, gender 1 man / 2 woman, born 1995-05-05),
     * signed up through the app's calls; the app is left logged out.
     */
    public static LoginInfo signUp(ApiServer server, String phone, String nickname, int gender) {
        await(UserBiz.verifycode(UserBiz.VerifyCodeType.REGISTER, phone));
        LoginInfo login = await(UserBiz.register(phone, server.store().lastCode(phone, Store.CODE_REGISTER), PASSWORD, "dt"));
        UserBiz.setLoginInfo(login);
        await(UserBiz.completeUserInfo(nickname, "1995-05-05", gender, null, "", "", ""));
        UserBiz.logout();
        return login;
    }

    /** Logs the app and its IM in as the account, as after the agreement (LoginHelper, the login screens' path). */
    public static LoginInfo logIn(String phone) {
        Application app = RuntimeEnvironment.getApplication();
        PropertiesUtil.getInstance().putKeyBoolean(PropertiesUtil.SpKey.AGREE_AGREEMENT, true);
        NimManager.initIfNeeded(app);
        return await(LoginHelper.login(phone, PASSWORD, "dt"));
    }

    /**
     * Ends the app's process with the test. Robolectric makes a new application for each test, but
     * the IM stand-in's app client lives for the JVM: the observers and the message parser the app's
     * start registered go, so the next start registers them again and screens left open hear nothing;
     * so do the call states a screen left open listens to on the app's call engine.
     */
    public static void endProcess() {
        LocalServer.get().setParser(null);
        ReflectionHelpers.<java.util.List<?>>getField(com.netease.nimlib.sdk.avchat.AVChatManager.getInstance(), "stateObservers").clear();
        LocalClient client = ReflectionHelpers.getStaticField(NIMClient.class, "APP_CLIENT");
        client.statusObservers.clear();
        client.receiveObservers.clear();
        client.notificationObservers.clear();
        client.recentObservers.clear();
        client.msgStatusObservers.clear();
        ReflectionHelpers.setStaticField(NimManager.class, "sdkInitialized", false);
    }
}
