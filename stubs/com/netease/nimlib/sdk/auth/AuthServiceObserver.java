// Stands in for the IM SDK's AuthServiceObserver (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.local.LocalClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

/**
 * Reports changes of the client's online status (logging in, logged in, kicked out, logged out).
 */
public class AuthServiceObserver {
    private final LocalClient client;

    public AuthServiceObserver(LocalClient client) {
        this.client = client;
    }

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        LocalClient.register(client.statusObservers, observer, register);
    }
}
