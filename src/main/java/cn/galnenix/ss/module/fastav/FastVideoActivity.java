/*
 * Runs a one-to-one quick-match video call screen, from the pre-match page through the live call
 * to teardown. init chooses between joining a call the user was invited to (extra other_accepted)
 * and showing PreFastVideoView, where gender 1 loads the match index and everyone else goes
 * straight to a preview. The presenter reports results back through the FastMatchView callbacks:
 * showCheckResult and onPeerLeft start matching, while invites lead to initRtcSdk, then
 * loadCallToken, then onFastToken, which joins the NERtc channel. rtcCallback then swaps in the
 * control and video views once the channel and the peer are present. Every exit path goes through
 * closeActivity, endCall (which runs once) and finish, which also leaves the channel and restores
 * the older video-call SDK.
 */
package cn.galnenix.ss.module.fastav;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.R;
import cn.galnenix.ss.mvp.presenter.FastMatchPresenter2;
import cn.galnenix.ss.mvp.view.FastMatchView;
import cn.galnenix.ss.nim.NimManager;

import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcUserJoinExtraInfo;
import com.netease.lava.nertc.sdk.NERtcUserLeaveExtraInfo;
import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcTakeSnapshotCallback;
import com.netease.lava.nertc.sdk.video.NERtcVideoCallback;
import com.netease.lava.nertc.sdk.video.NERtcVideoFrame;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nim.demo.avchat.AVChatSoundPlayer;
import com.netease.nim.demo.notification.NimNotification;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.rabbit.AvEndCallActivity;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastNertcMatchMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;
import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.effect.VideoEffectFactory;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PermissionUtils;
import com.pingan.baselibs.utils.StatusBarUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.FastCheckResult;
import com.dalretec.modellib.data.model.FastTextBean;
import com.dalretec.modellib.data.model.FastVideoStartInfo;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.InitConfig_Config_Pron;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.util.MsgNotificationUtil;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Acts as the view for FastMatchPresenter2 and as the callback target for the pre-start and
 * control views, so most of its public methods are driven by the presenter or those views rather
 * than by the activity lifecycle.
 */
public class FastVideoActivity extends BaseActivity implements BaseFastView.Callback2,
        FastVideoControlView.ControlViewCallback, FastMatchView {
    /**
     * Price id chosen on the pre-start page; onPeerLeft stores it, and it is forwarded to
     * checkFastMatch and startFastMatch.
     */
    private String priceId;
    @BindView(R.id.video_render)
    FastVideoView video_render;
    @BindView(R.id.fl_content)
    FrameLayout fl_content;
    @BindView(R.id.iv_cover) ImageView iv_cover;
    @BindView(R.id.video_content_ll) LinearLayout video_content_ll;
    private FastMatchPresenter2 presenter;
    private PreFastVideoView preStartView;
    private FastNertcView nertcVideoView;
    private FastVideoControlView controlView;
    private AVChatCameraCapturer cameraCapturer;
    private AvCallConfig callConfig;
    private String roomName;
    /**
     * Match state sent to quitFastMatch when the call ends; it starts as "1" and is replaced by
     * the intent extra, showCheckResult or onPeerJoined.
     */
    private String state = "1";
    /**
     * Starts true and becomes false when an invite is accepted; startMatch recomputes it from
     * gender. It decides who hears the connected ringer and who sends sessionVerify.
     */
    private boolean isCaller = true;
    /**
     * Set once a remote user joins; finish only opens AvEndCallActivity when this is true.
     */
    private boolean callConnected = false;
    private InitConfig_Config_Pron pron;
    /**
     * Incremented by each onSpendTick; it becomes callTime on the end screen and drives the
     * snapshot schedule.
     */
    private int count;
    private NimNotification notifier;
    private FastVideoStartInfo startInfo;
    /**
     * Set in onPause only when a video view exists, so onResume only resumes views that were
     * actually paused.
     */
    private boolean resumePending;

    private MsgUserInfo fromUser;
    private boolean matchReady;
    private boolean isInvited;

    /**
     * Only "2.0" is ever assigned; finish uses it to decide whether to leave and release the NERtc
     * engine.
     */
    private String callVersion = "2.0";

    private VideoEffect mVideoEffect;
    private boolean isFilterTypeSet = false;
    /**
     * One-way latch: endCall runs its body only once, and late invites, the delayed SDK start and
     * effect creation all check it.
     */
    private boolean callEnded = false;
    private Handler mVideoEffectHandler;
    private int mCurWidth;
    private int mCurHeight;
    /**
     * Number of upcoming filtered frames to drop after the capture size changes;
     * notifyCapturerConfigChange sets it to 2.
     */
    private int mDropFramesWhenConfigChanged = 0;
    private boolean isOpenBeauty;
    private boolean isMuteBeauty = false;

    @Override
    public int getContentViewId() {
        // Status bar settings are applied here, alongside supplying the layout id, so they take
        // effect before the content is shown.
        isStatusBarTextBlack = false;
        StatusBarUtil.setTranslucent(this);
        return R.layout.activity_fast_video;
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        dismissKeyguard();
    }

    private void dismissKeyguard() {
        Window win = this.getWindow();
        //锁屏状态下显示
        //解锁
        //保持屏幕常亮
        //打开屏幕
        win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    @Override
    public void init() {
        // The float window is hidden while this screen is open and shown again in onDestroy; the
        // AVChatting flag is cleared there as well.
        FastVideoFloatManager.getInstance().setShow(false);
        AVChatProfile.getInstance().setAVChatting(true);

        notifier = new NimNotification(this);
        callConfig = new AvCallConfig();
        callConfig.mUserInfo = UserBiz.getUserInfo();
        presenter = new FastMatchPresenter2(this);

        // Kept only so that switchCamera can flip the capturer later.
        cameraCapturer = AVChatVideoCapturerFactory.createCameraCapturer(true);

        boolean otherAccepted = getIntent().getBooleanExtra("other_accepted", false);

        roomName = getIntent().getStringExtra("room_id");
        // A missing accepted_state falls back to "1" on the next line.
        state = getIntent().getStringExtra("accepted_state");
        state = state == null ? "1" : state;
        if (otherAccepted) {
            FastVideoInviteMsg caller = (FastVideoInviteMsg) getIntent().getSerializableExtra("caller");
            // An invite without a channel id shows a toast and returns before any view or SDK
            // setup is done.
            if (caller == null || FastVideoFloatManager.getInstance().isEmptyString(caller.channelid)) {
                ToastUtil.showPlainToast("当前通话已失效");
                return;
            }
            isCaller = false;
            isInvited = true;
            fromUser = caller.caller;
            callVersion = "2.0";
            try {
                // If the channel id is not a number, the exception is only printed and chatId
                // keeps its previous value.
                callConfig.chatId = Long.parseLong(caller.channelid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fromUser != null) {
                // The inviter's avatar is blurred into iv_cover, which stays visible until a
                // remote user joins.
                GlideLoader.loadTransformed(fromUser.avatar, iv_cover, new BlurTransformation());
                iv_cover.setVisibility(View.VISIBLE);
            }
            if ("2.0".equals(callVersion)) {
                presenter.subscribeCommands(true);
                initRtcSdk();
            }
        } else {
            preStartView = new PreFastVideoView(this);
            preStartView.setCallBack(this);
            fl_content.removeAllViews();
            fl_content.addView(preStartView);
            // Gender 1 loads the match index from the presenter; any other value shows the preview
            // immediately with the user's own info.
            if (callConfig.mUserInfo.realmGet$gender() == 1) {//男生进来
                presenter.loadFastIndex();
            } else { // 女生进来
                preStartView.showPreviewState(true, callConfig.mUserInfo);
            }
        }
    }

    /**
     * Gender decides the caller role for the whole match. After starting the match, an invite held
     * by FastVideoFloatManager with type video_supei_valid is passed to dealFastMatch with "1", so
     * an invite that arrived before this screen is still handled. Event subscriptions are enabled
     * last.
     */
    public void startMatch() {
        isCaller = callConfig.mUserInfo.realmGet$gender() == 1;
        Log.d("wwwdd", "startMatch: " + callConfig.chatId);
        presenter.startFastMatch(String.valueOf(callConfig.chatId), priceId);

        FastVideoInviteMsg caller = FastVideoFloatManager.getInstance().takeInviteMsg();
        if (caller != null && "video_supei_valid".equals(caller.type)) {
            presenter.dealFastMatch(caller, "1");
        }

        presenter.subscribeAllEvents(true);
    }

    @OnClick({R.id.v_root, R.id.btn_endcall})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.v_root:
                // A tap on the root only hides the control view's keyboard; the end-call button
                // runs the same shutdown as the back key.
                if (controlView != null) {
                    controlView.hideInputMethod();
                }
                break;
            case R.id.btn_endcall:
                closeActivity();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    @Override
    public void showCheckResult(FastCheckResult result, boolean autoStart) {
        if (result == null) {
            return;
        }
        roomName = result.roomName;
        state = result.state;
        matchReady = autoStart;
        if (autoStart) {
            onPeerLeft(priceId);
        }

    }

    @Override
    public void onVideoInviteSent() {
        // Resetting matchReady makes the next onPeerLeft run checkFastMatch again instead of
        // starting the match directly.
        matchReady = false;
        state = "1";
        if (preStartView != null) {
            preStartView.setStartButton(true);
        }
    }

    @Override
    public void showFastText(FastTextBean bean) {
        if (preStartView != null) {
            preStartView.bindFastInfo(callConfig.mUserInfo, bean);
        }
    }

    @Override
    public void closeActivity() {
        endCall(state);
        finish();
    }

    @Override
    public void finish() {
        // closeActivity can be reached from several callbacks; this guard makes the teardown below
        // run only once.
        if (isFinishing()) {
            return;
        }
        try {
            if (callConnected) {
                // Call length in ticks is handed to the end-of-call screen.
                callConfig.callTime = count;
                AvEndCallActivity.start(this, callConfig);
            }
            if ("2.0".equals(callVersion)) {
                NERtcEx.getInstance().leaveChannel();
                // initRtcSdk destroyed the older video-call system before starting NERtc, so after
                // releasing the engine it is initialised again. Exceptions are swallowed so
                // super.finish always runs.
                NERtcEx.getInstance().release();
                //重新初始化视频
                NimManager.initVideoCall(getMContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }

    @Override
    public void onPeerLeft(String priceId) {
        this.priceId = priceId;
        if (!matchReady) {
            presenter.checkFastMatch(true, priceId);
        } else {
            PermissionUtils.requestCameraStorageAudioNoTip(this, () -> startMatch());
        }
    }

    @Override
    public void onPeerJoined(String state) {
        this.state = state;
    }

    /**
     * Can be reached from closeActivity and again from onDestroy; callEnded makes the second call
     * a no-op. Effect release is posted to the handler only if onVideoFrameFilter has created one.
     */
    private void endCall(String state) {
        if (callEnded) {
            return;
        }
        if (presenter != null) {
            presenter.quitFastMatch(String.valueOf(callConfig.chatId), state);
            presenter.stopVideoChat(roomName);
        }
        callEnded = true;
        cancelCallingNotifier();
        if (mVideoEffectHandler != null) {
            mVideoEffectHandler.post(() -> releaseVideoEffect());
        }
    }

    /**
     * Synchronized on the activity, like onVideoFrameFilter, so the effect is not released while a
     * frame is being processed.
     */
    private synchronized void releaseVideoEffect() {
        mVideoEffect.unInit();
        isFilterTypeSet = false;
        mVideoEffect = null;
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtil.showPlainToast(msg);
    }

    @Override
    public void showInvite(FastVideoInviteMsg caller, final String audioEdition) {
        // 如果音视频通道不为空 ，退出
        if (!TextUtils.isEmpty(roomName)) {
            presenter.stopVideoChat(roomName);
        }
        isInvited = true;
        fromUser = caller.caller;
        roomName = caller.room_name;
        try {
            callConfig.chatId = Long.parseLong(caller.channelid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.FAST_CONNECTED);
        fl_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callEnded || isFinishing()) {
                    return;
                }
                if ("2.0".equals(audioEdition)) {
                    presenter.unsubscribeCallEvents();
                    initRtcSdk();
                }
            }
        }, 1000);
    }

    @Override
    public void showJoinInfo(JoinInfo join) {
        if (presenter != null && "2.0".equals(callVersion)) {

            if (!isCaller) {
                presenter.sessionVerify(null, null, String.valueOf(callConfig.chatId), "VIDEO", String.valueOf(channelUid));
            }
            callConfig.chatId = channelUid;
        }
    }

    @Override
    public void showFastUser(UserInfo otherUserInfo) {
        callConfig.otherUserInfo = otherUserInfo;
        // For a caller with a known peer, the cover shows the peer's avatar; otherwise it shows
        // the user's own avatar, or "" if there is no own user info either.
        String toPic = isCaller && otherUserInfo != null ? otherUserInfo.realmGet$avatar() : callConfig.mUserInfo != null ? callConfig.mUserInfo.realmGet$avatar() : "";

        if (video_render != null) {
            video_render.setLargeCover(toPic);
        }

        if (nertcVideoView != null) {
            nertcVideoView.setLargeCover(toPic);
        }
        if (otherUserInfo != null) {
            controlView.updateNickname(otherUserInfo, callConfig.calledId);
        }
    }

    @Override
    public void showFastConfig(InitConfig config) {
        if (config != null) {
            // Storing pron enables the periodic snapshots in onSpendTick; the beauty flags are
            // reset at the same time.
            pron = config.realmGet$config().realmGet$pron();
            isOpenBeauty = true;
            isMuteBeauty = false;
        }
    }

    @Override
    public void showVideoStart(FastVideoStartInfo info) {
        // Kept so the control view can receive it through setStartInfo once the call connects.
        startInfo = info;
        if (preStartView != null) {
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.FAST_WAITING);
            preStartView.setStartButton(false);
        }
    }

    @Override
    public void onVideoInviteCancel() {
        if (preStartView != null) {
            preStartView.setStartButton(true);
        }
    }

    @Override
    public void onNewNotification(BaseCustomMsg msg) {
        // 如果通话已结束，或者正在退出界面，不处理新来的邀请
        if (callEnded || isFinishing()) {
            return;
        }
        // 如果别的界面 收到进入房间邀请，解析
        if ("video_joinroom_invite".equals(msg.cmd)) {
            FastVideoInviteMsg caller = (FastVideoInviteMsg) msg;
            // 如果当前没有保存房间用户id不做处理
            if (TextUtils.isEmpty(caller.channelid)) {
                return;
            }
            if ("video_supei_valid".equals(caller.type)) {
                if (!isInvited) {// 如果没有受邀，解析sdk邀请
                    presenter.dealFastMatch(caller, "1");
                }
            } else if (caller.channelid.equals(String.valueOf(callConfig.chatId))) {
                ToastUtil.showPlainToast("对方已挂断，code: " + -1);
                closeActivity();
                return;
            }
        }
        if ("supei_audio_edition".equals(msg.cmd)) {
            FastNertcMatchMsg match = (FastNertcMatchMsg) msg;
            if ("2.0".equals(match.audio_edition)) {
                presenter.unsubscribeCallEvents();
                // The switch to NERtc happens only when a room is already known; otherwise
                // unsubscribing is the only effect.
                if (roomName != null) {
                    presenter.stopVideoChat(roomName);
                    initRtcSdk();
                }
            }
        }
        if (controlView != null) {
            controlView.onNewNotification(msg);
        }
    }

    @Override
    public void onUserJoined(String uid) {
        if (TextUtils.isEmpty(uid) || callConfig == null || callConfig.mUserInfo == null || uid.equals(callConfig.mUserInfo.realmGet$userid())) {
            return;
        }
        if (isCaller) {
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.FAST_CONNECTED);
        }
        callConnected = true;

        callConfig.startTime = System.currentTimeMillis() / 1000;
        if (controlView == null) {
            controlView = new FastVideoControlView(this);
        }

        controlView.setControlCallBack(this);
        controlView.setCallBack(this);
        controlView.setStartInfo(startInfo);
        fl_content.removeAllViews();
        fl_content.addView(controlView);
        presenter.loadInitConfig();
        iv_cover.setVisibility(View.GONE);

        // If the joined id is the inviter, the local user is the callee and a session is opened
        // with the room name; any other id makes the local user the caller.
        if (fromUser != null && uid.equals(fromUser.userid)) {
            callConfig.calledId = callConfig.mUserInfo.realmGet$userid();
            callConfig.callId = fromUser.userid;
            presenter.loadUserInfo(callConfig.callId);
            presenter.session(callConfig.callId, callConfig.calledId, roomName, "VIDEO");
        } else {
            callConfig.calledId = uid;
            callConfig.callId = callConfig.mUserInfo.realmGet$userid();
            presenter.loadUserInfo(callConfig.calledId);
        }
        notifier.init(callConfig.calledId);
        video_render.setupPreview(callConfig.callId, callConfig.calledId, isCaller);
        // The stream-start notice uses the same caller/callee pair and chatId that were resolved
        // above.
        NimCustomMsgManager.sendStreamStartNotification(callConfig.calledId, callConfig.callId, String.valueOf(callConfig.chatId), "VIDEO");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (video_render != null) {
            video_render.pauseVideo();
            resumePending = true;
        }
        if (nertcVideoView != null) {
            nertcVideoView.pauseVideo();
            resumePending = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // While the screen is stopped, the chatting marker is cleared and the ongoing-call
        // notification is shown; onResume reverses both.
        MsgNotificationUtil.getInstance().setChatting("none", null);
        activeCallingNotifier();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MsgNotificationUtil.getInstance().setChatting("av_team", null);
        cancelCallingNotifier();
        if (controlView != null) {
            controlView.onActivityResume();
        }
        if (video_render != null && resumePending) {
            video_render.resumeVideo();
        }
        if (nertcVideoView != null && resumePending) {
            nertcVideoView.resumeVideo();
        }
        // FLAG_SECURE is added on every resume, which blocks screenshots and display on non-secure
        // screens while the call is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    private void activeCallingNotifier() {
        // No ongoing-call notification is shown once the call has ended.
        if (notifier != null && !callEnded) {
            notifier.activeCallingNotification(true, null);
        }
    }

    private void cancelCallingNotifier() {
        if (notifier != null) {
            notifier.activeCallingNotification(false, null);
        }
    }

    @Override
    public void onUserLeave(String account, int event) {
        ToastUtil.showPlainToast("对方已挂断");
        closeActivity();
    }

    @Override
    public void onDisconnectServer(int code) {
        ToastUtil.showPlainToast("通话已结束");
        closeActivity();
    }

    @Override
    public synchronized boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {


        if (frame == null || Build.VERSION.SDK_INT <= 18) {
            return true;
        }

        try {
            if (mVideoEffect == null && !callEnded) {

                mVideoEffectHandler = new Handler(getMainLooper());

                mVideoEffect = VideoEffectFactory.getVCloudEffect();
                mVideoEffect.init(this, true, false);
                mVideoEffect.setBeautyLevel(1);
                mVideoEffect.setFilterLevel(0.1f);
            }
            // A size change sets the drop counter through notifyCapturerConfigChange. For example,
            // a counter of 2 drops the next two converted frames (2 then 1 are greater than 0),
            // and the third passes when the counter reads 0.
            if (mCurWidth != frame.width || mCurHeight != frame.height) {
                mCurWidth = frame.width;
                mCurHeight = frame.height;
                notifyCapturerConfigChange();
            }
            if (mVideoEffect == null) {
                return true;
            }
            // Incoming format 1 is treated as YUV420 and anything else as NV21; the output is
            // always written back as format 1.
            VideoEffect.DataFormat format = frame.format == 1 ? VideoEffect.DataFormat.YUV420
                    : VideoEffect.DataFormat.NV21;
            byte[] rgbData = mVideoEffect.filterBufferToRGBA(format, frame.data, frame.width, frame.height);
            // The first frame after setup only sets the nature filter and is passed on without
            // conversion.
            if (!isFilterTypeSet) {
                isFilterTypeSet = true;
                mVideoEffect.setFilterType(VideoEffect.FilterType.nature);
                return true;
            }
            VideoEffect.YUVData[] yuvDatas = mVideoEffect.TOYUV420(rgbData, VideoEffect.DataFormat.RGBA, frame.width, frame.height, frame.rotation, 90, frame.width, frame.height, maybeDualInput, true);
            // 宽高发生变化时，此处数据会有短暂的不匹配，需要丢帧处理
            synchronized (this) {
                if (mDropFramesWhenConfigChanged-- > 0) {
                    return false;
                }
            }
            // The converted main buffer overwrites the frame in place. Width, height and length
            // are taken from the converted data and rotation is reset to 0 because the conversion
            // already applied it.
            System.arraycopy(yuvDatas[0].data, 0, frame.data, 0, yuvDatas[0].data.length);
            frame.width = yuvDatas[0].width;
            frame.height = yuvDatas[0].height;
            frame.dataLen = yuvDatas[0].data.length;
            frame.rotation = 0;
            if (maybeDualInput) {
                // The second converted buffer fills dataMirror only when dual input was requested.
                System.arraycopy(yuvDatas[1].data, 0, frame.dataMirror, 0, yuvDatas[1].data.length);
            }
            frame.dualInput = maybeDualInput;
            frame.format = 1;
        } catch (Exception e) {
            // Any exception leaves the frame as it was at that moment and still returns true.
            e.printStackTrace();
        }


        return true;
    }

    @Override
    public void peerVideoOn() {
        video_render.peerVideoOn();
    }

    @Override
    public void peerVideoOff() {
        video_render.peerVideoOff();
    }

    @Override
    public void closeCamera(boolean isCameraOn) {
        if (isCameraOn) {
            nertcVideoView.localVideoOff();
        } else {
            nertcVideoView.localVideoOn();
        }
    }

    @Override
    public void switchCamera() {
        // 切换前后置摄像头
        cameraCapturer.switchCamera();
    }

    @Override
    public void onSpendTick() {
        count++;
        if (pron != null) {
            int rate = count >= pron.realmGet$division() ? pron.realmGet$second_rate() : pron.realmGet$rate();
            if (count % rate == 0) {
                NERtcEx.getInstance().takeLocalSnapshot(NERtcVideoStreamType.kNERtcVideoStreamTypeMain, new NERtcTakeSnapshotCallback() {
                    @Override
                    public void onTakeSnapshotResult(int code, Bitmap bitmap) {
                        if (bitmap == null) {
                            return;
                        }
                        // A non-null snapshot is sent with chatId to the address from pron.
                        presenter.stream(pron.realmGet$addr(), bitmap, String.valueOf(callConfig.chatId));
                    }
                });
            }
        }
    }

    @Override
    public void onTakeSnapshotResult(String account, boolean success, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        presenter.stream(pron.realmGet$addr(), filePath, String.valueOf(callConfig.chatId));
    }

    @Override
    public synchronized void notifyCapturerConfigChange() {
        mDropFramesWhenConfigChanged = 2;
    }

    @Override
    public void onRemoteStatusChanged(int code) {
        // Code 101 shows the timeout string and 417 the invalid-channel string; any other code
        // shows the network-error string. Every code closes the screen.
        if (code == 101) {
            ToastUtil.showToastRes(R.string.avchat_timeout);
        } else if (code == 417) {
            ToastUtil.showToastRes(R.string.avchat_invalid_channel_id);
        } else {
            ToastUtil.showToastRes(R.string.avchat_net_error_then_quit);
        }
        closeActivity();
    }

    @Override
    protected void onDestroy() {
        // Repeats endCall so that a destroy which did not go through closeActivity still quits the
        // match; after closeActivity it does nothing.
        endCall(state);
        AVChatProfile.getInstance().setAVChatting(false);
        AVChatSoundPlayer.instance().stop();
        FastVideoFloatManager.getInstance().setShow(true);
        if (presenter != null) {
            presenter.subscribeAllEvents(false);
            presenter.detachView();
        }
        if (video_render != null) {
            video_render.release();
        }
        if (controlView != null) {
            controlView.release();
        }
        super.onDestroy();
    }

    /**
     * sdk设置
     */
    private void initRtcSdk() {
        // Only the caller hears the connected ringer here.
        if (isCaller) {
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.FAST_CONNECTED);
        }
        try {

            // The NERtc app key is read from the manifest meta-data entry com.netease.nim.appKey.
            ApplicationInfo appInfo = getMContext().getPackageManager().getApplicationInfo(getMContext().getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo == null) {
                // A null info is thrown so it reaches the same toast-and-close path as any setup
                // failure.
                throw new Exception();
            }
            // The older video-call system is torn down before the NERtc engine starts; finish
            // initialises it again.
            NimManager.destroyVideoCall();
            callVersion = "2.0";
            NERtcEx.getInstance().init(getApplicationContext(), appInfo.metaData.getString("com.netease.nim.appKey"), rtcCallback, null);
            // Joining happens in onFastToken, which receives a token.
            presenter.loadCallToken(callConfig.mUserInfo.realmGet$userid());
        } catch (Exception e) {
            ToastUtil.showPlainToast("SDK初始化失败");
            closeActivity();
        }
    }

    @Override
    public void onFastToken(String token) {
        // Without a room name there is nothing to join, so the screen closes with error 405.
        if (roomName == null) {
            closeActivity();
            ToastUtil.showPlainToast("音视频加入失败,错误码405!");
            return;
        }
        PermissionUtils.requestCameraStorageAudioNoTip((Activity) getMContext(), new PermissionUtils.PermissionSuccessCallback() {
            @Override
            public void onRequestSuccess() {
                // Joining waits for the permission grant and uses the user id, parsed as a long,
                // as the NERtc uid.
                NERtcEx.getInstance().joinChannel(token, roomName, Long.parseLong(callConfig.mUserInfo.realmGet$userid()));
            }
        });

        NERtcEx.getInstance().setVideoCallback(new NERtcVideoCallback() {
            @Override
            public boolean onVideoCallback(NERtcVideoFrame nertcVideoFrame) {
                if (!isMuteBeauty) {
                }
                return false;
            }
        }, true);
    }

    @Override
    public void onVideoRejected() {
        // A rejected join closes the screen and shows error 403.
        closeActivity();
        ToastUtil.showPlainToast("音视频加入失败,错误码403!");
    }

    /**
     * Written by onJoinChannel and read by showJoinInfo.
     */
    private long channelUid=0;

    @Override
    public void onCallEstablished() {
    }

    @Override
    public void onTipMsg(int resId) {

    }

    /**
     * Registered with NERtcEx.init in initRtcSdk; the engine reports channel and peer events to
     * it.
     */
    private NERtcCallback rtcCallback = new NERtcCallback() {

        @Override
        public void onJoinChannel(int result, long channelId, long elapsed, long uid) {
            // A failed join calls finish directly, so endCall only runs later from onDestroy.
            if (result != 0) {
                ToastUtil.showPlainToast("房间加入失败,错误码" + result);
                finish();
                return;
            }
            // The older render view is removed and dropped, since the NERtc path draws into
            // nertcVideoView inside the same container.
            video_content_ll.removeAllViews();
            video_render = null;
            NERtcEx.getInstance().enableLocalVideo(true);
            // The engine's channel id is kept for showJoinInfo, which later copies it into chatId.
            channelUid = channelId;
            if (controlView == null) {
                controlView = new FastVideoControlView(getMContext());
            }

            controlView.setControlCallBack(FastVideoActivity.this);
            controlView.setCallBack(FastVideoActivity.this);
            controlView.setStartInfo(startInfo);
            fl_content.removeAllViews();
            fl_content.addView(controlView);
            presenter.loadInitConfig();
            iv_cover.setVisibility(View.GONE);

            // Marks the control view as using version 2 of the call.
            controlView.setCall_version(2);
        }

        @Override
        public void onUserJoined(long uid) {
            String accountId = String.valueOf(uid);
            //连接上发现，展示本地视频
            if (nertcVideoView == null) {
                nertcVideoView = new FastNertcView(getMContext());
                video_content_ll.addView(nertcVideoView);
                callConnected = true;
                callConfig.startTime = System.currentTimeMillis() / 1000;
                if (fromUser != null && accountId.equals(fromUser.userid)) {
                    callConfig.calledId = callConfig.mUserInfo.realmGet$userid();
                    callConfig.callId = fromUser.userid;
                    presenter.loadUserInfo(callConfig.callId);
                    // Unlike the string-id path, this session is opened with chatId instead of the
                    // room name.
                    presenter.session(callConfig.callId, callConfig.calledId, String.valueOf(callConfig.chatId), "VIDEO");
                } else {
                    callConfig.calledId = accountId;
                    callConfig.callId = callConfig.mUserInfo.realmGet$userid();
                    presenter.loadUserInfo(callConfig.calledId);
                }
                notifier.init(callConfig.calledId);

                // The joined peer's high-quality stream is subscribed before its view is set up.
                NERtcEx.getInstance().subscribeRemoteVideoStream(uid, NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh, true);

                nertcVideoView.setupVideo(callConfig.callId, callConfig.calledId, isCaller);
                NimCustomMsgManager.sendStreamStartNotification(callConfig.calledId, callConfig.callId, String.valueOf(callConfig.chatId), "VIDEO");

            }
        }

        @Override
        public void onUserAudioStart(long uid) {
            // Remote audio is subscribed as soon as the peer starts sending it.
            NERtcEx.getInstance().subscribeRemoteAudioStream(uid, true);
        }

        @Override
        public void onLeaveChannel(int result) {
        }

        @Override
        public void onUserVideoStart(long uid, int maxProfile) {
            // Expects that onUserJoined has already created nertcVideoView for this peer.
            nertcVideoView.peerVideoOn();
        }

        @Override
        public void onUserVideoStop(long uid) {
            nertcVideoView.peerVideoOff();
        }

        @Override
        public void onDisconnect(int reason) {
            // A lost connection or a peer leaving goes through the normal closeActivity shutdown.
            closeActivity();
        }

        @Override
        public void onClientRoleChange(int oldRole, int newRole) {
        }

        @Override
        public void onUserLeave(long uid, int reason) {
            closeActivity();
        }

        @Override
        public void onUserAudioStop(long uid) {
        }

        @Override
        public void onUserJoined(long uid, NERtcUserJoinExtraInfo joinExtraInfo) {
        }

        @Override
        public void onUserLeave(long uid, int reason, NERtcUserLeaveExtraInfo leaveExtraInfo) {
        }
    };
}
