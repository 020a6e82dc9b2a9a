// Stands in for the IM SDK's avsignalling InviteParamBuilder (the served 3.2.0 SDK has no signalling; no media here).
package com.netease.nimlib.sdk.avsignalling.builder;

import java.io.Serializable;

/**
 * Identifies an invitation to answer (accept or reject): channel, inviter and request id.
 */
public class InviteParamBuilder implements Serializable {
    private final String channelId;
    private final String account;
    private final String requestId;

    public InviteParamBuilder(String channelId, String account, String requestId) {
        this.channelId = channelId;
        this.account = account;
        this.requestId = requestId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getAccount() {
        return account;
    }

    public String getRequestId() {
        return requestId;
    }
}
