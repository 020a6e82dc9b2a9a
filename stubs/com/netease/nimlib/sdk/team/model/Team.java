// Stands in for the IM SDK's Team (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;

import java.io.Serializable;

/**
 * A team (club) as the asking account sees it: its members count, whether the account is one of
 * them, and the account's notify setting for it.
 */
public class Team implements Serializable {
    private final String id;
    private final int memberCount;
    private final boolean myTeam;
    private final TeamMessageNotifyTypeEnum messageNotifyType;

    public Team(String id, int memberCount, boolean myTeam, TeamMessageNotifyTypeEnum messageNotifyType) {
        this.id = id;
        this.memberCount = memberCount;
        this.myTeam = myTeam;
        this.messageNotifyType = messageNotifyType;
    }

    public String getId() {
        return id;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public boolean isMyTeam() {
        return myTeam;
    }

    public TeamMessageNotifyTypeEnum getMessageNotifyType() {
        return messageNotifyType;
    }
}
