// Stands in for the NERTC SDK's NERtcVideoStreamType (com.netease.lava; the NERTC SDK is not served here).
package com.netease.lava.nertc.sdk.video;

/**
 * Which local video stream: the camera (main) or the screen share (sub).
 */
public enum NERtcVideoStreamType {
    kNERtcVideoStreamTypeMain,
    kNERtcVideoStreamTypeSub
}
