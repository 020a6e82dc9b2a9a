// Stands in for the IM SDK's SessionTypeEnum (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk.msg.constant;

/**
 * Kind of conversation: none, one-to-one, or a team (club) chat.
 */
public enum SessionTypeEnum {
    None(-1),
    P2P(0),
    Team(1);

    private final int value;

    SessionTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
