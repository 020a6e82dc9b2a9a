// Stands in for the NERTC SDK's NERtcVideoFrame (com.netease.lava; the NERTC SDK is not served here; no media).
package com.netease.lava.nertc.sdk.video;

/**
 * A video frame: its pixel data and size. The stand-in engine captures nothing, so it hands
 * none out; the app makes its own copies.
 */
public class NERtcVideoFrame {
    public byte[] data;
    public int width;
    public int height;
}
