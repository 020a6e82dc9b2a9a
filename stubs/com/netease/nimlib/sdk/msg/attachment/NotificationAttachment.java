// Stands in for the IM SDK's NotificationAttachment (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk.msg.attachment;

/**
 * Attachment of a team notification message (member joined, left, ...). The in-process stand-in
 * creates none; the app only tests for this type.
 */
public class NotificationAttachment implements MsgAttachment {
    @Override
    public String toJson(boolean send) {
        return "{}";
    }
}
