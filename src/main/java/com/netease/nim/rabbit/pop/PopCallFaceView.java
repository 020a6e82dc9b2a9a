package com.netease.nim.rabbit.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.demo.R;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.pingan.baselibs.utils.DisplayUtils;
import com.pingan.baselibs.widget.CustomPopWindow;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.net.resp.VoidObject;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;

/**
 * 人脸识别
 */
public class PopCallFaceView {

    private Camera mCamera;
    private final Camera.CameraInfo mCameraInfo = new Camera.CameraInfo();
    /**
     * Camera id 1 is taken as the front camera. The orientation math below uses the facing read
     * from CameraInfo.
     */
    private final int mCameraId = 1; // 前置摄像头
    private int mPreviewWidth = 1440;// 预览宽度参数
    private int mPreviewHeight = 1080;// 预览高度参数
    /**
     * Computed once from the initial 1440x1080, giving 0.75. It stays fixed after initConfig
     * overwrites the width and height.
     */
    private final float mPreviewScale = mPreviewHeight * 1.0F / mPreviewWidth;// 高比宽，默认 3:4
    private final OrientationEventListener mOrientationEventListener;
    private int mLatestRotation = 0;
    private final SurfaceHolder holder;
    private final CustomPopWindow customPopWindow;
    private final SurfaceView camera_surface;
    private final Activity activity;
    private final TextView cancel_btn, recheck_tv, function_tv;
    private String account;
    private AVChatType type;
    private CallListener callListener;

    public interface CallListener {
        void verifySuccess(Context context, String account, AVChatType type);
    }

    /**
     * Face check popup: the camera opens when the surface is created, a photo is taken 2s later
     * and uploaded, and on success the status text becomes a continue button.
     */
    public PopCallFaceView(Context context) {
        activity = ((Activity) context);
        View conentView = LayoutInflater.from(context).inflate(R.layout.pop_call_face, null, false);
        camera_surface = conentView.findViewById(R.id.camera_surface);
        holder = camera_surface.getHolder();
        holder.addCallback(callback);
        customPopWindow = new CustomPopWindow.Builder(context)
                .setDimBackground(true)
                .setDimAmount(0.5f)
                .setContentView(conentView)
                .setDismissListener(() -> handler.removeMessages(0))
                .setSize(DisplayUtils.getWindowWidth(context) - DisplayUtils.dp2px(context, 60), ViewGroup.LayoutParams.WRAP_CONTENT)
                .build();
        mOrientationEventListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                setPictureRotate(orientation);
            }
        };
        recheck_tv = conentView.findViewById(R.id.recheck_tv);
        function_tv = conentView.findViewById(R.id.function_tv);
        cancel_btn = conentView.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(v -> {
            customPopWindow.dissmiss();
        });
        recheck_tv.setOnClickListener(v -> {
            recheck_tv.setVisibility(View.GONE);
            cancel_btn.setVisibility(View.GONE);
            function_tv.setText("正在露脸检测...");
            // Schedules another shot 2s later, the same delay as the first attempt.
            handler.sendEmptyMessageDelayed(0, 2000);
        });
        conentView.findViewById(R.id.close_iv).setOnClickListener(v -> {
            customPopWindow.dissmiss();
        });
    }

    public void show(View anchor, String account, AVChatType type, CallListener callListener) {
        this.callListener = callListener;
        this.account = account;
        this.type = type;
        customPopWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    /**
     * The camera's lifetime follows the surface: opened in surfaceCreated, released in
     * surfaceDestroyed.
     */
    SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            // 默认打开摄像头
            mCamera = Camera.open(mCameraId);
            Camera.getCameraInfo(mCameraId, mCameraInfo);
            initConfig();
            setDisplayOrientation();
            mOrientationEventListener.enable();
            try {
                mCamera.setPreviewDisplay(surfaceHolder);
                mCamera.startPreview();// 开始预览
                // The first shot is queued only if the preview display was set without an
                // IOException.
                handler.sendEmptyMessageDelayed(0, 2000);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            mOrientationEventListener.disable();
            if (mCamera != null) {
                mCamera.stopPreview();
                mCamera.setPreviewCallback(null);
                mCamera.release();
                mCamera = null;
            }
        }
    };

    private void initConfig() {
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            // 设置预览数据格式为 ImageFormat.NV21
            parameters.setPreviewFormat(ImageFormat.NV21);

            // 设置拍摄格式
            parameters.setPictureFormat(ImageFormat.JPEG);

            // 无曝光补偿
            parameters.setExposureCompensation(0);

            // mPreviewWidth is updated here, so the picture size search that follows targets the
            // chosen preview width rather than 1440.
            Camera.Size max = getSuitableSize(parameters.getSupportedPreviewSizes());
            mPreviewWidth = max.width;
            mPreviewHeight = max.height;
            parameters.setPreviewSize(mPreviewWidth, mPreviewHeight);
            // 设置合适尺寸的图片
            Camera.Size maxPictureSize = getSuitableSize(parameters.getSupportedPictureSizes());
            parameters.setPictureSize(maxPictureSize.width, maxPictureSize.height);

            mCamera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据指定宽高比获取合适分辨率
     */
    private Camera.Size getSuitableSize(List<Camera.Size> pictureSizeList) {
        // Keeps only sizes whose height equals width times 0.75 exactly, such as 1440x1080 or
        // 640x480 but not 1920x1080. Among those it picks the width nearest mPreviewWidth,
        // returning at once on an exact match. If none fits the ratio, the first list entry is
        // returned.
        int minDelta = Integer.MAX_VALUE; // 最小的差值，初始值应该设置大点保证之后的计算中会被重置
        int index = 0; // 最小的差值对应的索引坐标
        for (int i = 0; i < pictureSizeList.size(); i++) {
            Camera.Size size = pictureSizeList.get(i);
            // 先判断比例是否相等
            if (size.width * mPreviewScale == size.height) {
                int delta = Math.abs(mPreviewWidth - size.width);
                if (delta == 0) {
                    return size;
                }
                if (minDelta > delta) {
                    minDelta = delta;
                    index = i;
                }
            }
        }
        return pictureSizeList.get(index);
    }

    /**
     * Maps the screen rotation to degrees and combines it with the sensor orientation. For the
     * front camera, the result is then mirrored.
     */
    private void setDisplayOrientation() {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int orientation;
        if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Example: a front sensor at 270 with the screen at 0 gives 270, then (360 - 270) %
            // 360 = 90.
            orientation = (mCameraInfo.orientation + degrees) % 360;
            orientation = (360 - orientation) % 360;
        } else {
            // Example: a back sensor at 90 with the screen at 0 gives 90.
            orientation = (mCameraInfo.orientation - degrees + 360) % 360;
        }
        mCamera.setDisplayOrientation(orientation);
    }

    private void setPictureRotate(int orientation) {
        // Reported when the device is near flat, so the last rotation is kept.
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        // Rounds to the nearest multiple of 90. For example, 100 becomes 90, and 350 becomes 360,
        // which the % 360 below treats as 0.
        orientation = (orientation + 45) / 90 * 90;
        int rotation;
        if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rotation = (mCameraInfo.orientation - orientation + 360) % 360;
        } else {
            rotation = (mCameraInfo.orientation + orientation) % 360;
        }
        mLatestRotation = rotation;
    }

    /**
     * Every message triggers a shot, whatever its what value.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            takePhoto();
        }
    };

    public void takePhoto() {
        if (mCamera != null) {
            // Preview stops for a capture and is restarted afterwards so a recheck can shoot
            // again.
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setRotation(mLatestRotation);
            mCamera.setParameters(parameters);
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    faceCallVerify(Base64.encodeToString(data, Base64.NO_CLOSE));
                    camera.startPreview();
                }
            });
        }
    }

    /**
     * 人脸识别上传
     */
    public void faceCallVerify(String faceBase64) {
        UserBiz.faceCallVerify(faceBase64).subscribe(new SingleObserver<VoidObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(VoidObject voidObject) {
                function_tv.setSelected(true);
                function_tv.setText("通过，继续发起");
                function_tv.setOnClickListener(v -> {
                    if (callListener != null) {
                        callListener.verifySuccess(activity, account, type);
                    }
                    customPopWindow.dissmiss();
                });
            }

            @Override
            public void onError(Throwable e) {
                recheck_tv.setVisibility(View.VISIBLE);
                cancel_btn.setVisibility(View.VISIBLE);
                function_tv.setText("检测不通过");
            }
        });

    }

}
