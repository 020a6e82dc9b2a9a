// Stands in for the IM SDK's CustomNotification (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

/**
 * A command sent to an account or team that is not kept in any history. On the receiving side the
 * session id is the sender's account (P2P) or the team id, and getFromAccount is the sender.
 * Unless sendToOnlineUserOnly is set to false, it is dropped when the receiver is offline.
 */
public class CustomNotification implements Serializable {
    private String sessionId;
    private SessionTypeEnum sessionType = SessionTypeEnum.P2P;
    private String fromAccount;
    private String content;
    private long time;
    private boolean sendToOnlineUserOnly = true;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public void setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isSendToOnlineUserOnly() {
        return sendToOnlineUserOnly;
    }

    public void setSendToOnlineUserOnly(boolean sendToOnlineUserOnly) {
        this.sendToOnlineUserOnly = sendToOnlineUserOnly;
    }

    /** A copy as the receiver sees it. */
    public CustomNotification copyFor(String receiverSessionId) {
        CustomNotification copy = new CustomNotification();
        copy.sessionId = receiverSessionId;
        copy.sessionType = sessionType;
        copy.fromAccount = fromAccount;
        copy.content = content;
        copy.time = time;
        copy.sendToOnlineUserOnly = sendToOnlineUserOnly;
        return copy;
    }
}
