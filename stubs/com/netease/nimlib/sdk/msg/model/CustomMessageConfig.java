// Stands in for the IM SDK's CustomMessageConfig (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/**
 * Per-message switches. With enableUnreadCount false a message does not raise the receiver's
 * unread count; with enableHistory false it is delivered but not kept in the history.
 */
public class CustomMessageConfig implements Serializable {
    public boolean enableHistory = true;
    public boolean enableRoaming = true;
    public boolean enableSelfSync = true;
    public boolean enablePush = true;
    public boolean enableUnreadCount = true;
}
