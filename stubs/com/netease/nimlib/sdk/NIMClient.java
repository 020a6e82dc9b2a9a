// Stands in for the IM SDK's NIMClient (the served 3.2.0 SDK lacks most members the app calls).
//
// The stand-in is a small working IM inside this JVM: one in-process server
// (com.netease.nimlib.local.LocalServer) that every client talks to. The static methods below
// act on the app's own client. A test makes another client, logged in as another account, with
//
//     LocalClient other = NIMClient.newClient("10086");
//     other.getService(MsgServiceObserve.class).observeReceiveMessage(observer, true);
//     other.getService(MsgService.class).sendMessage(
//             MessageBuilder.createTextMessage(appAccount, SessionTypeEnum.P2P, "hi"), false);
//     other.logout();
//
// so that a message reaches the app's account from someone else (delivered on the main looper).
// Team members are set with LocalServer.get().addTeamMember(teamId, account).
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.local.LocalClient;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * Entry point of the IM: init/config with the stored login, and the services of the app's
 * client.
 */
public class NIMClient {
    private static final LocalClient APP_CLIENT = new LocalClient();
    private static LoginInfo loginInfo;
    private static boolean initialized;

    /**
     * Stores the login for a later initSDK(). The stand-in has no push, storage or notification
     * set-up, so the context and options are not needed.
     */
    public static void config(Context context, LoginInfo info, SDKOptions options) {
        NIMClient.loginInfo = info;
    }

    /** config, then initSDK. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        config(context, info, options);
        initSDK();
    }

    /** Starts the IM; when a login was given to config/init the app's client logs in with it. */
    public static void initSDK() {
        if (initialized) {
            return;
        }
        initialized = true;
        if (loginInfo != null && APP_CLIENT.getStatus() != StatusCode.LOGINED) {
            APP_CLIENT.login(loginInfo);
        }
    }

    /** Whether the SDK may show status-bar notifications for new messages: the stand-in shows none. */
    public static void toggleNotification(boolean on) {
    }

    /** A service (AuthService, MsgService, MsgServiceObserve, TeamService, ...) of the app's client. */
    public static <T> T getService(Class<T> clazz) {
        return APP_CLIENT.getService(clazz);
    }

    public static StatusCode getStatus() {
        return APP_CLIENT.getStatus();
    }

    /** The account the app's client is logged in as, or null. */
    public static String getCurrentAccount() {
        return APP_CLIENT.getAccount();
    }

    /**
     * Another client in this JVM, logged in as the account (for tests: someone who talks to the
     * app's account). Logging in as the app's own account kicks the app's client out.
     */
    public static LocalClient newClient(String account) {
        LocalClient client = new LocalClient();
        client.login(new LoginInfo(account, account));
        return client;
    }
}
