// Stands in for the IM SDK's AVChatAudioFrame (the served 3.2.0 SDK lacks most members the app calls; no media here).
package com.netease.nimlib.sdk.avchat.model;

/**
 * A captured audio frame handed to AVChatStateObserver.onAudioFrameFilter.
 */
public class AVChatAudioFrame {
}
