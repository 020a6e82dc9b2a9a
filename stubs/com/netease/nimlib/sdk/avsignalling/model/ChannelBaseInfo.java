// Stands in for the IM SDK's avsignalling ChannelBaseInfo (the served 3.2.0 SDK has no signalling; no media here).
package com.netease.nimlib.sdk.avsignalling.model;

import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;

import java.io.Serializable;

/**
 * A call channel's id and type.
 */
public class ChannelBaseInfo implements Serializable {
    private final String channelId;
    private final ChannelType type;

    public ChannelBaseInfo(String channelId, ChannelType type) {
        this.channelId = channelId;
        this.type = type;
    }

    public String getChannelId() {
        return channelId;
    }

    public ChannelType getType() {
        return type;
    }
}
