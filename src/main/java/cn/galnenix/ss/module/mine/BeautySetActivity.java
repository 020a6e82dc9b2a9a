/*
 * Runs a local camera preview through the NetEase AVChat engine for a beauty-settings page.
 * initView hides the base title bar, fills in a custom header and asks for camera, storage and
 * microphone permissions. Only when they are granted does startPreview run: it calls initVideoRtc
 * to switch on the engine, attach a front camera capturer and apply the video parameters, then
 * builds a renderer, places it in the preview container and starts the preview. The activity
 * registers itself as the engine's state observer, and onDestroy removes it and shuts down video
 * and the engine. Most observer callbacks do nothing, and the frame filters only return a flag.
 */
package cn.galnenix.ss.module.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.galnenix.ss.R;

import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;
import com.netease.nrtc.sdk.common.VideoFilterParameter;
import com.netease.nrtc.sdk.video.VideoFrame;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PermissionUtils;
import com.yanzhenjie.permission.Permission;

import java.util.Map;
import java.util.Set;

public class BeautySetActivity extends BaseActivity implements AVChatStateObserver {

    private final boolean enableBeauty = true;
    // 是否对视频帧进行过滤处理
    private boolean beautyFilterOn     = true;


    /**
     * A new renderer is created on each startPreview call and added to largeSizePreview as the
     * engine's local render target.
     */
    private AVChatSurfaceViewRenderer largeRender;//本地画像
    /**
     * Created at most once per activity instance; the null check in initVideoRtc keeps later calls
     * from installing a second capturer.
     */
    private AVChatCameraCapturer mVideoCapturer;


    /**
     * Container that receives the renderer view; BeautySetActivity_ViewBinding fills this field in
     * from the layout.
     */
    @BindView(R.id.large_size_preview)
    LinearLayout largeSizePreview;

    @Override
    public int getContentViewId() {
        return R.layout.activity_beautyset;
    }

    @Override
    public void init() {
    }

    @Override
    public void initView() {
        // The page draws its own header from the layout, so the base class's title bar is hidden.
        getTitleBar().setVisibility(View.GONE);
        //设置标头
        backButton = findViewById(R.id.trtc_ic_back);
        roomNumberView = findViewById(R.id.trtc_tv_room_number);
        roomNumberView.setText("美颜设置");
        // The activity itself is the listener, so taps arrive in onClick below.
        backButton.setOnClickListener(this);

        // The preview starts only from the success callback, so this screen enables the engine
        // only after camera, storage and microphone access are granted.
        PermissionUtils.requestPermissionsDelayed(this, getString(R.string.live_video_target), new PermissionUtils.PermissionSuccessCallback() {
            @Override
            public void onRequestSuccess() {
                startPreview();
            }
        }, true, Permission.Group.CAMERA, Permission.Group.STORAGE, Permission.Group.MICROPHONE);
    }

    /**
     * Assigned in initView from the custom header rather than by view binding.
     */
    private ImageView backButton;
    private TextView roomNumberView;

    // 点击监听
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the custom back icon is handled here; super.onClick has already run for every
        // click.
        if (v.getId() == R.id.trtc_ic_back){

            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown mirrors setup in reverse: the observer registered last in startPreview is
        // removed first, then the preview and video are stopped, and finally the engine enabled
        // first in initVideoRtc is switched off.
        AVChatManager.getInstance().observeAVChatState(this, false);
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();
        AVChatManager.getInstance().disableRtc();
    }

    @Override
    public boolean onVideoFrameFilter(VideoFrame videoFrame, VideoFrame[] videoFrames, VideoFilterParameter videoFilterParameter) {
        // This overload returns false for every frame.
        return false;
    }

    @Override
    public void onLowStorageSpaceWarning(long availableSize) {

    }

    @Override
    public void onLeaveChannel() {

    }

    @Override
    public void onDisconnectServer(int code) {

    }

    @Override
    public void onNetworkQuality(String account, int quality, AVChatNetworkStats avChatNetworkStats) {

    }

    @Override
    public void onCallEstablished() {

    }

    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {

    }

    @Override
    public void onReportSpeaker(Map<String, Integer> map, int mixedEnergy) {

    }

    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame avChatVideoFrame, boolean maybeDualInput) {
        // Returns the value of beautyFilterOn. No method of this class assigns that field after
        // its initializer, so every frame gets true.
        if (!beautyFilterOn) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame avChatAudioFrame) {
        return false;
    }

    @Override
    public void onAudioMixingEvent(int event) {

    }

    @Override
    public void onAudioRecordingCompletion(String filePath) {

    }

    @Override
    public void onAudioRecordingStart(String filePath) {

    }

    @Override
    public void onLiveEvent(int event) {

    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {

    }

    @Override
    public void onVideoFpsReported(String account, int fps) {

    }

    @Override
    public void onSessionStats(AVChatSessionStats avChatSessionStats) {

    }

    @Override
    public void onAudioDeviceChanged(int device, Set<Integer> set, boolean shouldSelect) {

    }

    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {

    }

    @Override
    public void onConnectionTypeChanged(int netType) {

    }

    @Override
    public void onAVRecordingCompletion(String account, String filePath) {

    }

    @Override
    public void onAVRecordingStart(String account, String filePath) {

    }

    @Override
    public void onAudioMixingProgressUpdated(long progressMs, long durationMs) {

    }

    @Override
    public void onAudioEffectPreload(int effectId, int result) {

    }

    @Override
    public void onAudioEffectPlayEvent(int effectId, int event) {

    }

    @Override
    public void onDeviceEvent(int code, String desc) {

    }

    @Override
    public void onRemotePublishVideo(String account, int[] videoTypes) {

    }

    @Override
    public void onRemoteUnpublishVideo(String account) {

    }

    @Override
    public void onUserJoined(String account) {

    }

    @Override
    public void onUserLeave(String account, int event) {

    }

    @Override
    public void onFirstVideoFrameRendered(String account) {

    }

    @Override
    public void onVideoFrameResolutionChanged(String account, int width, int height, int rotate) {

    }

    @Override
    public void onProtocolIncompatible(int status) {

    }

    @Override
    public void onSubscribeVideoResult(String account, int videoType, int result) {

    }

    @Override
    public void onUnsubscribeVideoResult(String account, int videoType, int result) {

    }

    @Override
    public void onSubscribeAudioResult(int result) {

    }

    @Override
    public void onUnsubscribeAudioResult(int result) {

    }

    @Override
    public void onPublishVideoResult(int result) {

    }

    @Override
    public void onUnpublishVideoResult(int result) {

    }


    /**
     * Called from the permission success callback, after largeSizePreview has been bound.
     */
    public void startPreview() {
        // Engine setup and parameters come first, then video, then the renderer, then the preview
        // itself.
        initVideoRtc();
        AVChatManager.getInstance().enableVideo();
        // 本地预览画面
        largeRender = new AVChatSurfaceViewRenderer(getMContext());
        AVChatManager.getInstance().setupLocalVideoRender(largeRender, false, 2);
        // addView throws IllegalStateException for a view that already has a parent, so any
        // existing parent is detached from it first.
        if (largeRender.getParent() != null) {
            ((ViewGroup) largeRender.getParent()).removeView(largeRender);
        }
        largeSizePreview.addView(largeRender);
        largeRender.setZOrderMediaOverlay(false);

        // 开启视频预览
        AVChatManager.getInstance().startVideoPreview();
        // The observer is registered after the preview starts, so state callbacks, including the
        // frame filters, reach this activity only from this point on.
        AVChatManager.getInstance().observeAVChatState(this, true);


    }


    /**
     * Switches the engine on, installs the capturer once and gathers every setting in a single
     * AVChatParameters object that is handed over at the end.
     */
    public void initVideoRtc() {


        // 开启音视频引擎
        AVChatManager.getInstance().enableRtc();


        // 选择前置摄像头
        if (mVideoCapturer == null) {
            mVideoCapturer = AVChatVideoCapturerFactory.createCameraCapturer(true);
            AVChatManager.getInstance().setupVideoCapturer(mVideoCapturer);
        }

        AVChatParameters parameters = new AVChatParameters();
        parameters.set(AVChatParameters.Key.createSpecializedKey("key_device_fixed_rotation"), 0);
        parameters.setInteger(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
        //设置编码器类型
        parameters.setString(AVChatParameters.KEY_VIDEO_ENCODER_MODE, "media_codec_software");
        // 视频分辨率
        parameters.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 5);

        // 视频采集的帧率
        parameters.setInteger(AVChatParameters.KEY_VIDEO_FRAME_RATE, 15);
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, true);

        //设置视频帧过滤的数据格式
        parameters.setInteger(AVChatParameters.KEY_VIDEO_FRAME_FILTER_FORMAT, 1);
        //设置是否在渲染前进行图像旋转
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, false);

        //开启视频帧过滤
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_FRAME_FILTER, true);


        // Until this call the settings exist only in the local parameters object.
        AVChatManager.getInstance().setParameters(parameters);
    }

}
