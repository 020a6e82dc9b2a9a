// Stands in for the IM SDK's MsgTypeEnum (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk.msg.constant;

/**
 * Kind of message content.
 */
public enum MsgTypeEnum {
    undef(-1),
    text(0),
    image(1),
    audio(2),
    notification(5),
    tip(10),
    robot(11),
    custom(100);

    private final int value;

    MsgTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
