// Stands in for the IM SDK's MsgStatusEnum (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk.msg.constant;

/**
 * State of a message: being sent, sent, failed, received unread, received read.
 */
public enum MsgStatusEnum {
    draft(-1),
    sending(0),
    success(1),
    fail(2),
    read(3),
    unread(4);

    private final int value;

    MsgStatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
