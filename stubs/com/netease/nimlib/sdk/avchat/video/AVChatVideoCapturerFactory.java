// Stands in for the IM SDK's AVChatVideoCapturerFactory (the served 3.2.0 SDK lacks most members the app calls; no media here).
package com.netease.nimlib.sdk.avchat.video;

public class AVChatVideoCapturerFactory {

    /** A camera capturer starting on the front (true) or back camera. */
    public static AVChatCameraCapturer createCameraCapturer(boolean front) {
        return new AVChatCameraCapturer(front);
    }
}
