// Stands in for the IM SDK's MsgAttachmentParser (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/**
 * Turns the JSON of a custom attachment back into an attachment on delivery. The app registers
 * one with MsgService.registerCustomAttachmentParser.
 */
public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String attach);
}
