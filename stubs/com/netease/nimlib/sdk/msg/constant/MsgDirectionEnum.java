// Stands in for the IM SDK's MsgDirectionEnum (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk.msg.constant;

/**
 * Whether a message was sent by this account (Out) or received (In).
 */
public enum MsgDirectionEnum {
    Out(0),
    In(1);

    private final int value;

    MsgDirectionEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
