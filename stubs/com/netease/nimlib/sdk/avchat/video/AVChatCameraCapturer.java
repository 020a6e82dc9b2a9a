// Stands in for the IM SDK's AVChatCameraCapturer (the served 3.2.0 SDK lacks most members the app calls; no media here).
package com.netease.nimlib.sdk.avchat.video;

/**
 * The camera a call captures from: front or back. The stand-in opens no camera.
 */
public class AVChatCameraCapturer {
    private boolean front;

    AVChatCameraCapturer(boolean front) {
        this.front = front;
    }

    /** Switches between the front and the back camera. */
    public int switchCamera() {
        front = !front;
        return 0;
    }
}
