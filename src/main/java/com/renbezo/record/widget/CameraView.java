package com.renbezo.record.widget;

import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;

import com.renbezo.record.camera.CameraManager;
import com.renbezo.record.gpufilter.GpuFilterListener;
import com.renbezo.record.gpufilter.helper.MagicFilterType;

import java.io.IOException;

/**
 * The camera preview of the recorder. The camera opens once the view has a surface and the screen
 * is resumed, and closes on pause. A horizontal swipe steps through the filters and tells the
 * filter listener. Recording state (save path, type, paused) is kept here; the open camera records
 * to the save path through the device's MediaRecorder, so where there is no camera nothing is
 * written.
 */
public class CameraView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final String TAG = "CameraView";
    private static final float SWIPE_MIN_PX = 120;

    private final CameraManager cameraManager = new CameraManager();
    private GpuFilterListener.OnFilterChangeListener filterChangeListener;
    private MagicFilterType filterType = MagicFilterType.NONE;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private int zoomLevel;
    private String savePath;
    private int recordType;
    private boolean recording;
    private boolean paused;
    private boolean resumed;
    private boolean cameraOpen;
    private SurfaceTexture surface;
    private MediaRecorder recorder;
    private float downX;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    public void setOnFilterChangeListener(GpuFilterListener.OnFilterChangeListener listener) {
        this.filterChangeListener = listener;
    }

    public void setFilterType(MagicFilterType filterType) {
        this.filterType = filterType == null ? MagicFilterType.NONE : filterType;
    }

    public MagicFilterType getFilterType() {
        return filterType;
    }

    /**
     * A swipe left moves to the next filter, a swipe right to the previous one.
     */
    public void handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                if (Math.abs(dx) >= SWIPE_MIN_PX) {
                    MagicFilterType[] types = MagicFilterType.values();
                    int step = dx < 0 ? 1 : types.length - 1;
                    setFilterType(types[(filterType.ordinal() + step) % types.length]);
                    if (filterChangeListener != null) {
                        filterChangeListener.onFilterChanged(filterType);
                    }
                }
                break;
            default:
                break;
        }
    }

    public int getCameraId() {
        return cameraId;
    }

    public void switchCamera() {
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        if (cameraOpen) {
            closeCamera();
            openCamera();
        }
    }

    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = Math.max(0, zoomLevel);
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public void focusAt(Point point, Camera.AutoFocusCallback callback) {
        if (!cameraOpen) {
            if (callback != null) {
                callback.onAutoFocus(false, null);
            }
            return;
        }
        cameraManager.focusAt(point, callback);
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getSavePath() {
        return savePath;
    }

    /**
     * Starts recording to the save path; type 0 is a video, 1 a short capture for a photo.
     */
    public void startRecording(int type) {
        recordType = type;
        recording = true;
        paused = false;
        Camera camera = cameraManager.getCamera();
        if (!cameraOpen || camera == null || savePath == null) {
            return;
        }
        try {
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setVideoEncodingBitRate(2_000_000);
            recorder.setOrientationHint(cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90);
            recorder.setOutputFile(savePath);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "can't record to " + savePath, e);
            releaseRecorder();
        }
    }

    public void pauseRecording(boolean auto) {
        if (recording) {
            paused = true;
            if (recorder != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                recorder.pause();
            }
        }
    }

    public void resumeRecording(boolean auto) {
        if (recording) {
            paused = false;
            if (recorder != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                recorder.resume();
            }
        }
    }

    public void stopRecording() {
        recording = false;
        paused = false;
        endRecorder();
    }

    private void endRecorder() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                Log.e(TAG, "nothing recorded to " + savePath, e);
            }
            releaseRecorder();
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        Camera camera = cameraManager.getCamera();
        if (camera != null) {
            camera.lock();
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isPaused() {
        return paused;
    }

    public int getRecordType() {
        return recordType;
    }

    public void onResume() {
        resumed = true;
        openCamera();
    }

    public void onPause() {
        resumed = false;
        if (recording) {
            stopRecording();
        }
        closeCamera();
    }

    public void onDestroy() {
        stopRecording();
        closeCamera();
        filterChangeListener = null;
    }

    private void openCamera() {
        if (cameraOpen || !resumed || surface == null) {
            return;
        }
        try {
            cameraManager.openCamera(cameraId);
            cameraManager.setPreviewTexture(surface);
            cameraManager.startPreview();
            cameraOpen = true;
        } catch (RuntimeException e) {
            Log.e(TAG, "camera " + cameraId + " can't be opened", e);
            cameraManager.releaseCamera();
        }
    }

    private void closeCamera() {
        // The recorder holds the camera: what was recorded so far is kept.
        endRecorder();
        if (cameraOpen) {
            cameraManager.releaseCamera();
            cameraOpen = false;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = surfaceTexture;
        openCamera();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        closeCamera();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
