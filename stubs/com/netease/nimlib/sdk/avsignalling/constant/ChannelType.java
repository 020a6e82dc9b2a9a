// Stands in for the IM SDK's avsignalling ChannelType (the served 3.2.0 SDK has no signalling; no media here).
package com.netease.nimlib.sdk.avsignalling.constant;

/**
 * Kind of call channel.
 */
public enum ChannelType {
    AUDIO(1),
    VIDEO(2),
    CUSTOM(3);

    private final int value;

    ChannelType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type with the value, CUSTOM when none has it. */
    public static ChannelType retrieveType(int value) {
        for (ChannelType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return CUSTOM;
    }
}
