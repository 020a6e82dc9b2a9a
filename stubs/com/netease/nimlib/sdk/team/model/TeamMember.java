// Stands in for the IM SDK's TeamMember (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk.team.model;

import java.io.Serializable;

/**
 * An account's membership of a team.
 */
public class TeamMember implements Serializable {
    private final String tid;
    private final String account;

    public TeamMember(String tid, String account) {
        this.tid = tid;
        this.account = account;
    }

    public String getTid() {
        return tid;
    }

    public String getAccount() {
        return account;
    }
}
