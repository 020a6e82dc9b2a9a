// Stands in for the IM SDK's avsignalling ChannelFullInfo (the served 3.2.0 SDK has no signalling; no media here).
package com.netease.nimlib.sdk.avsignalling.model;

import java.io.Serializable;

/**
 * A call channel that was joined.
 */
public class ChannelFullInfo implements Serializable {
    private final ChannelBaseInfo channelBaseInfo;

    public ChannelFullInfo(ChannelBaseInfo channelBaseInfo) {
        this.channelBaseInfo = channelBaseInfo;
    }

    public ChannelBaseInfo getChannelBaseInfo() {
        return channelBaseInfo;
    }
}
