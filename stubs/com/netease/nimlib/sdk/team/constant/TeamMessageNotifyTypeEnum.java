// Stands in for the IM SDK's TeamMessageNotifyTypeEnum (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk.team.constant;

/**
 * Which team messages notify the member: all, only the managers', or none (muted).
 */
public enum TeamMessageNotifyTypeEnum {
    All(0),
    Manager(1),
    Mute(2);

    private final int value;

    TeamMessageNotifyTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
