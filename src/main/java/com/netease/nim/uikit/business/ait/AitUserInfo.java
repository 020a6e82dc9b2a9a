package com.netease.nim.uikit.business.ait;

import java.io.Serializable;

/**
 * A user mentioned (@) in a message: the account and the name shown after the "@".
 */
public class AitUserInfo implements Serializable {

    public String userId;

    public String nickName;

    public AitUserInfo() {
    }

    public AitUserInfo(String userId, String nickName) {
        this.userId = userId;
        this.nickName = nickName;
    }
}
