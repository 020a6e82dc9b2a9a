// Stands in for the IM SDK's UserService (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.local.LocalClient;
import com.netease.nimlib.local.LocalServer;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * IM profiles of accounts, as registered on the in-process server (LocalServer.putUserInfo).
 */
public class UserService {

    public UserService(LocalClient client) {
    }

    /** The account's profile, or null when none is known. */
    public NimUserInfo getUserInfo(String account) {
        return LocalServer.get().userInfo(account);
    }
}
