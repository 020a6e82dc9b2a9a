// Stands in for the NERTC SDK's NERtcRemoteVideoStreamType (com.netease.lava; the NERTC SDK is not served here).
package com.netease.lava.nertc.sdk.video;

/**
 * Which quality of a remote user's video to subscribe to.
 */
public enum NERtcRemoteVideoStreamType {
    kNERtcRemoteVideoStreamTypeHigh,
    kNERtcRemoteVideoStreamTypeLow
}
