// Stands in for the NERTC SDK's NERtcVideoCallback (com.netease.lava; the NERTC SDK is not served here; no media).
package com.netease.lava.nertc.sdk.video;

/**
 * Receives each captured local frame before it is encoded. The stand-in engine captures no
 * frames, so it is never called.
 */
public interface NERtcVideoCallback {
    boolean onVideoCallback(NERtcVideoFrame frame);
}
