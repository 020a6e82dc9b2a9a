// Stands in for the IM SDK's AttachStatusEnum (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk.msg.constant;

/**
 * Transfer state of a message's file attachment. The in-process stand-in moves no files, so a
 * delivered attachment is transferred at once.
 */
public enum AttachStatusEnum {
    def(0),
    transferring(1),
    transferred(2),
    fail(3);

    private final int value;

    AttachStatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
