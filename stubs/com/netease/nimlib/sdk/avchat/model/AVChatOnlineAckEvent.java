// Stands in for the IM SDK's AVChatOnlineAckEvent (the served 3.2.0 SDK lacks most members the app calls; no media here).
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;

/**
 * Another device of this account answered the call; clientType tells which kind of device.
 */
public class AVChatOnlineAckEvent extends AVChatCommonEvent {
    private final byte clientType;
    private final AVChatEventType event;

    public AVChatOnlineAckEvent(long chatId, String account, byte clientType, AVChatEventType event) {
        super(chatId, account);
        this.clientType = clientType;
        this.event = event;
    }

    public byte getClientType() {
        return clientType;
    }

    public AVChatEventType getEvent() {
        return event;
    }
}
