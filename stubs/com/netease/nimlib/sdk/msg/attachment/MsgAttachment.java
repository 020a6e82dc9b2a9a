// Stands in for the IM SDK's MsgAttachment (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/**
 * Content of a non-text message. toJson(false) is what travels to the receiver, where the
 * parser registered with MsgService turns it back into an attachment.
 */
public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
