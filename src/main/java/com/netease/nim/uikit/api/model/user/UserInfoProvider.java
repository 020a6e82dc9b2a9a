package com.netease.nim.uikit.api.model.user;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.sdk.NIMClient;

/**
 * The name and avatar of an account, read from the IM's user service.
 */
public class UserInfoProvider {

    /**
     * The user info known for account, or null.
     */
    public UserInfo getUserInfo(String account) {
        if (account == null) {
            return null;
        }
        return NIMClient.getService(UserService.class).getUserInfo(account);
    }

    /**
     * Looks account up and hands the result to callback (which may be null, just refreshing the
     * cache). The stand-in IM keeps user info in memory, so the answer comes at once.
     */
    public void getUserInfoAsync(String account, RequestCallback<UserInfo> callback) {
        UserInfo info = getUserInfo(account);
        if (callback == null) {
            return;
        }
        if (info != null) {
            callback.onSuccess(info);
        } else {
            callback.onFailed(404);
        }
    }
}
