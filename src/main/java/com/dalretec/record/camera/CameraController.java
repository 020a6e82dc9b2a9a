package com.dalretec.record.camera;

import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

/**
 * What a camera source offers the record views: open a camera, show its preview on a texture,
 * focus at a point and release it.
 */
public interface CameraController {

    void openCamera(int cameraId);

    void setPreviewTexture(SurfaceTexture surfaceTexture);

    void startPreview();

    /**
     * The preview size in portrait (width, height), or null before a camera is open.
     */
    Point getPreviewPoint();

    boolean releaseCamera();

    void focusAt(Point point, Camera.AutoFocusCallback callback);
}
