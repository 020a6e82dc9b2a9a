// Stands in for the NERTC SDK's NERtcEncodeConfig (com.netease.lava; the NERTC SDK is not served here; no media).
package com.netease.lava.nertc.sdk.video;

/**
 * Encoder settings of the local video: the frame rate.
 */
public class NERtcEncodeConfig {
    public NERtcVideoFrameRate frameRate = NERtcVideoFrameRate.FRAME_RATE_FPS_15;

    public enum NERtcVideoFrameRate {
        FRAME_RATE_FPS_15(15);

        private final int value;

        NERtcVideoFrameRate(int value) {
            this.value = value;
        }
    }
}
