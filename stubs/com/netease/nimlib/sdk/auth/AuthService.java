// Stands in for the IM SDK's AuthService (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.local.LocalClient;
import com.netease.nimlib.sdk.AbortableFuture;

/**
 * Logs a client of the in-process IM in and out. Obtained with NIMClient.getService.
 */
public class AuthService {
    private final LocalClient client;

    public AuthService(LocalClient client) {
        this.client = client;
    }

    /**
     * Logs in with the account and token. Fails with code 302 when either is empty. A client
     * already logged in with the same account elsewhere is kicked out (StatusCode.KICKOUT).
     */
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        return client.login(info);
    }

    public void logout() {
        client.logout();
    }
}
