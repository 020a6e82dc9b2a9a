// Stands in for the IM SDK's AVChatType (the served 3.2.0 SDK lacks most members the app calls; no media here).
package com.netease.nimlib.sdk.avchat.constant;

/**
 * Kind of call.
 */
public enum AVChatType {
    UNKNOWN(-1),
    AUDIO(1),
    VIDEO(2);

    private final int value;

    AVChatType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type with the value, UNKNOWN when none has it. */
    public static AVChatType typeOfValue(int value) {
        for (AVChatType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
