// Stands in for the IM SDK's NetCallAttachment (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk.msg.attachment;

/**
 * Attachment of a call-record message. The in-process stand-in creates none; the app registers a
 * view holder for this type.
 */
public class NetCallAttachment implements MsgAttachment {
    @Override
    public String toJson(boolean send) {
        return "{}";
    }
}
