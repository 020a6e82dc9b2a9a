// Stands in for the IM SDK's AVChatSessionStats (the served 3.2.0 SDK lacks most members the app calls; no media here).
package com.netease.nimlib.sdk.avchat.model;

/**
 * Figures of the whole call, handed to AVChatStateObserver.onSessionStats.
 */
public class AVChatSessionStats {
}
