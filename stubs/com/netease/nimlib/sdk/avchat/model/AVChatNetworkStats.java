// Stands in for the IM SDK's AVChatNetworkStats (the served 3.2.0 SDK lacks most members the app calls; no media here).
package com.netease.nimlib.sdk.avchat.model;

/**
 * Network figures of a call member, handed to AVChatStateObserver.onNetworkQuality.
 */
public class AVChatNetworkStats {
}
