// Stands in for the IM SDK's FriendService (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.local.LocalClient;
import com.netease.nimlib.local.LocalFuture;
import com.netease.nimlib.local.LocalServer;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;

import java.util.List;

/**
 * The accounts whose messages this account has muted.
 */
public class FriendService {
    private final LocalClient client;

    public FriendService(LocalClient client) {
        this.client = client;
    }

    public List<String> getMuteList() {
        return LocalServer.get().mutedAccounts(client);
    }

    /** notify false mutes the account's messages, true lets them notify again. */
    public InvocationFuture<Void> setMessageNotify(String account, boolean notify) {
        if (LocalServer.get().accountOf(client) == null) {
            return LocalFuture.failed(ResponseCode.RES_EUNKNOWN);
        }
        LocalServer.get().setMuted(client, account, !notify);
        return LocalFuture.succeeded(null);
    }
}
