package com.renbezo.record.camera;

/**
 * The sizes CameraManager aims for: the smallest preview and picture height it accepts and the
 * width-to-height rate it prefers.
 */
public class CameraConfig {
    public float rate;
    public int previewMinHeight;
    public int pictureMinHeight;
}
