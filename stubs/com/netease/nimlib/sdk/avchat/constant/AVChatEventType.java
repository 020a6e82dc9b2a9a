// Stands in for the IM SDK's AVChatEventType (the served 3.2.0 SDK lacks most members the app calls; no media here).
package com.netease.nimlib.sdk.avchat.constant;

/**
 * How the called side answered a call.
 */
public enum AVChatEventType {
    CALLEE_ACK_AGREE(1),
    CALLEE_ACK_REJECT(2),
    CALLEE_ACK_BUSY(3),
    CALLEE_ONLINE_CLIENT_ACK_AGREE(4),
    CALLEE_ONLINE_CLIENT_ACK_REJECT(5);

    private final int value;

    AVChatEventType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
