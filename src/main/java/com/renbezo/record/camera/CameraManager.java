/*
 * Drives one camera through the android.hardware.Camera API. openCamera picks a preview size and a
 * picture size, each the smallest supported size at least 720 pixels high whose width-to-height
 * ratio is within 0.03 of 1.778, applies both, and stores them as Points with width and height
 * swapped. Callers then set a SurfaceTexture and start the preview; focusAt turns a screen tap
 * into focus and metering areas, and releaseCamera stops and frees the camera. focusAt uses
 * mCamera without a null check, so it needs an open camera.
 */
package com.renbezo.record.camera;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import com.pingan.baselibs.utils.ScreenUtils;
import com.dalretec.record.camera.CameraController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraManager implements CameraController {
    private Camera mCamera;

    private Camera.Size previewSize, pictureSize;

    /**
     * Sorts sizes by height alone, ascending; sizes with equal heights compare as equal and keep
     * their relative order, because Collections.sort is stable.
     */
    private final Comparator<Camera.Size> sizeComparator = new Comparator<Camera.Size>() {
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            return compareHeights(lhs, rhs);
        }

        public int compareHeights(Camera.Size lhs, Camera.Size rhs) {
            if (lhs.height == rhs.height) return 0;
            return lhs.height > rhs.height ? 1 : -1;
        }
    };

    /**
     * Both points hold height in x and width in y, e.g. a 1280x720 preview gives Point(720, 1280).
     */
    private Point pictureSizePoint, previewPoint;

    private CameraConfig cameraConfig = new CameraConfig();

    public CameraManager() {
        // 1.778 is close to 16:9, the ratio both size pickers look for.
        cameraConfig.previewMinHeight = 720;
        cameraConfig.pictureMinHeight = 720;
        cameraConfig.rate = 1.778f;

    }

    @Override
    public void openCamera(int cameraId) {
        mCamera = Camera.open(cameraId);
        if (mCamera != null) {
            Camera.Parameters cameraParameters = mCamera.getParameters();
            previewSize = pickPreviewSize(cameraParameters.getSupportedPreviewSizes(), cameraConfig.rate, cameraConfig.previewMinHeight);
            pictureSize = pickPictureSize(cameraParameters.getSupportedPictureSizes(), cameraConfig.rate, cameraConfig.pictureMinHeight);

            cameraParameters.setPictureSize(pictureSize.width, pictureSize.height);
            cameraParameters.setPreviewSize(previewSize.width, previewSize.height);
            mCamera.setParameters(cameraParameters);

            // The sizes are read back from the parameters after setParameters, and the Points are
            // built from these values.
            Camera.Size preview = cameraParameters.getPreviewSize();
            Camera.Size picture = cameraParameters.getPictureSize();
            pictureSizePoint = new Point(picture.height, picture.width);
            previewPoint = new Point(preview.height, preview.width);

        }

    }


    @Override
    public void setPreviewTexture(SurfaceTexture surfaceTexture) {
        if (mCamera != null) {
            try {
                Log.e("hero", "----setPreviewTexture");
                mCamera.setPreviewTexture(surfaceTexture);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void startPreview() {
        if (mCamera != null) {
            mCamera.startPreview();
        }
    }

    /** The open camera, or null. */
    public Camera getCamera() {
        return mCamera;
    }

    @Override
    public Point getPreviewPoint() {
        return previewPoint;
    }

    @Override
    public boolean releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        // Returns false whether or not a camera was open.
        return false;
    }

    @Override
    public void focusAt(Point point, Camera.AutoFocusCallback callback) {
        Camera.Parameters parameters = mCamera.getParameters();
        boolean isMaxFocusAreas = parameters.getMaxNumFocusAreas() > 0;
        boolean isMaxMeteringAreas = parameters.getMaxNumMeteringAreas() > 0;

        List<Camera.Area> focusAreas = new ArrayList<>();
        List<Camera.Area> meteringAreas = new ArrayList<>();
        // Maps screen pixels to the camera's -1000..1000 area coordinates. Example: on a 1080-wide
        // screen, x 540 becomes 0 and x 0 becomes -1000.
        point.x = (int) (((float) point.x / ScreenUtils.screenWidth) * 2000f - 1000f);
        point.y = (int) (((float) point.y / ScreenUtils.screenHeight) * 2000f - 1000f);
        // 聚焦
        int spot = 300;
        int left = point.x - spot;
        int top = point.y - spot;
        int right = point.x + spot;
        int bottom = point.y + spot;
        // 限制在 -1000 ~ 1000 范围内
        if (left < -1000) {
            left = -1000;
        }
        if (top < -1000) {
            top = -1000;
        }
        if (right > 1000) {
            right = 1000;
        }
        if (bottom > 1000) {
            bottom = 1000;
        }
        // 聚焦
        focusAreas.add(new Camera.Area(new Rect(left, top, right, bottom), 100));
        // 设置测光区域大小
        meteringAreas.add(new Camera.Area(new Rect(left, top, right, bottom), 100));
        // 设置聚焦区域
        if (isMaxFocusAreas) {
            parameters.setFocusAreas(focusAreas);
        }
        // 设置测光区域
        if (isMaxMeteringAreas) {
            parameters.setMeteringAreas(meteringAreas);
        }
        // Failures from setParameters or autoFocus are caught and printed, so a tap does not throw
        // from here.
        try {
            mCamera.setParameters(parameters);
            mCamera.autoFocus(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The same search as pickPreviewSize, applied to picture sizes.
     */
    private Camera.Size pickPictureSize(List<Camera.Size> list, float rate, int minHeight) {
        Collections.sort(list, sizeComparator);
        // After the loop, i is the index of the first size that is tall enough with the right
        // ratio, or list.size() if none matched.
        int i = 0;
        for (Camera.Size s : list) {
            if ((s.height >= minHeight) && equalRate(s, rate)) {
                break;
            }
            i++;
        }
        // Example: heights 480, 720, 1080 with 1280x720 at index 1 picks index 1; if nothing
        // matches, index 0 is used, the smallest height after sorting.
        if (i == list.size()) {
            i = 0;//如果没找到，就选最小的size
        }
        return list.get(i);
    }

    private Camera.Size pickPreviewSize(List<Camera.Size> list, float rate, int minHeight) {
        Collections.sort(list, sizeComparator);
        int i = 0;
        for (Camera.Size s : list) {
            if ((s.height >= minHeight) && equalRate(s, rate)) {
                break;
            }
            i++;
        }
        if (i == list.size()) {
            i = 0;//如果没找到，就选最小的size
        }

        return list.get(i);
    }

    private static boolean equalRate(Camera.Size s, float rate) {
        // Example: 1920x1080 gives 1.7778 and matches; 1280x960 gives 1.333 and does not.
        float r = (float) s.width / (float) s.height;
        return Math.abs(r - rate) <= 0.03;
    }


}
