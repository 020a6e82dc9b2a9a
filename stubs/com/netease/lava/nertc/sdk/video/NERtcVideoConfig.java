// Stands in for the NERTC SDK's NERtcVideoConfig (com.netease.lava; the NERTC SDK is not served here; no media).
package com.netease.lava.nertc.sdk.video;

/**
 * Local video settings: the profile (0 lowest .. 4 highest), the frame rate and which camera.
 */
public class NERtcVideoConfig extends NERtcEncodeConfig {
    public int videoProfile = 2;
    public boolean frontCamera = true;
}
