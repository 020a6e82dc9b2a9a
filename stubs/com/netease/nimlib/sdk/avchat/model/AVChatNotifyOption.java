// Stands in for the IM SDK's AVChatNotifyOption (the served 3.2.0 SDK lacks most members the app calls; no media here).
package com.netease.nimlib.sdk.avchat.model;

/**
 * How the called side is notified of a call (push text, extra data); the app takes the defaults.
 */
public class AVChatNotifyOption {
}
