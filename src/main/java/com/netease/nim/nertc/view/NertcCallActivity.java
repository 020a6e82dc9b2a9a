/*
 * Runs one one-to-one audio or video call screen through the shared NERTCVideoCall instance, for
 * both outgoing and incoming calls. init reads intent extras into an AvCallConfig and asks the
 * presenter for the peer's profile. On success an incoming call requests a session and an outgoing
 * call starts callOut, and either path then shows a preview view; when the peer enters, the
 * preview is replaced by a video or voice controller view. A registered call delegate and a
 * custom-notification observer turn SDK and server events into toasts, call records (cdrSession),
 * countdown tips, face-check dialogs and finish. finish is the teardown point: it runs once,
 * leaves the channel, removes both listeners and opens the end-call screen for established calls.
 */
package com.netease.nim.nertc.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.netease.lava.nertc.sdk.video.NERtcVideoFrame;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.R;
import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nim.demo.avchat.AVChatSoundPlayer;
import com.netease.nim.demo.notification.NimNotification;
import com.netease.nim.nertc.mvp.AvNertcCallPresenter;
import com.netease.nim.nertc.mvp.AvNertcView;
import com.netease.nim.nertc.utils.YuvCodeUtil;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.rabbit.AvEndCallActivity;
import com.netease.nim.rabbit.callback.AvCallControlCallback;
import com.netease.nim.rabbit.callback.AvPreCallback;
import com.netease.nim.rabbit.pop.PopCallDialog1;
import com.netease.nim.rabbit.view.BaseControllerView;
import com.netease.nim.uikit.rabbit.custommsg.CustomMsgParser;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.AvCountDownMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.EndCallTipsMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.EndcallMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.FaceCheckMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.SceneEnum;
import com.netease.nim.uikit.rabbit.custommsg.msg.SceneMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.util.Entry;
import com.netease.yunxin.nertc.nertcvideocall.model.JoinChannelCallBack;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCCallingDelegate;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCVideoCall;
import com.netease.yunxin.nertc.nertcvideocall.utils.CallAddLogUtil;
import com.pingan.baselibs.AppContextHolder;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.StatusBarUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.apppublicmodule.AvCountDownDialog;
import com.dalretec.apppublicmodule.ChargeLauncher;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.CallFacePop;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.UserInfo;

import java.util.Arrays;

/**
 * Implements the three callback interfaces handed to the presenter (constructed with this), the
 * controller view (setControlCallback) and the preview view (setCallback), so each of them reports
 * back into the methods below.
 */
public class NertcCallActivity extends BaseActivity implements AvNertcView, AvCallControlCallback, AvPreCallback {
    private AvNertcCallPresenter presenter;

    /**
     * Channel to hang up in sendSessionAction; taken from the invite extras for incoming calls, or
     * from callOutSuccess for outgoing ones.
     */
    private String currentChannelId;
    private AvCallConfig callConfig;
    /**
     * Shared call instance fetched in init; the delegate is added to it there and removed again in
     * finish.
     */
    private NERTCVideoCall nertcVideoCall;
    /**
     * Null until onUserEnter builds it; onCameraAvailable and onNewNotification check for null
     * before using it.
     */
    private BaseControllerView controllerView;

    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.fl_pre)
    FrameLayout flPre;

    /**
     * Preview shown in flPre while waiting for the peer; onUserEnter destroys it once the call
     * view takes over.
     */
    private NertcVideoPreView avPreView;

    private NimNotification notifier; //通知栏

    /**
     * The three invent fields are filled only by parseIncomingIntent and together rebuild the
     * InviteParamBuilder that acceptInvite and refuseInvite send.
     */
    private String inventRequestId;
    private String inventChannelId;
    private String inventFromAccountId;
    /**
     * Read from the "invent_call_received" extra (startCallOther passes false). When true, busy
     * and reject events are ignored; when false, cancel events are ignored. It also picks the
     * timeout toast text.
     */
    private boolean callReceived;
    /**
     * Beauty flags are set only in init from the cached init config.
     */
    private boolean isOpenBeauty;

    /**
     * Set by the first finish call so teardown runs once; onNewNotification also stops forwarding
     * to the controller once it is set.
     */
    private boolean isDestroy = false;
    private boolean isMuteBeauty = false;
    /**
     * Defaults to on, but init replaces it with whether face_analyze equals "1" whenever an init
     * config is cached.
     */
    private boolean verifyFace = true;//开启面审
    /**
     * Armed by countTime when the local video is open; getFaceDataVerify consumes it for one
     * frame.
     */
    private boolean isNeedFaceVerify = false;
    private NERtcVideoFrame mframe;

    @BindView(R.id.rl_countdown_tips)
    RelativeLayout rl_countdown_tips;

    @BindView(R.id.tv_countdown)
    TextView tvCountdown;
    @BindView(R.id.iv_charge)
    ImageView ivCharge;
    @BindView(R.id.tv_countdown_tips)
    TextView tvCountdownTips;
    /**
     * Active server countdown set by showCountDownTips and stepped by dealCountDownTips on each
     * countTime; null means no countdown is running.
     */
    private EndCallTipsMsg callTipsMsg;
    /**
     * How many more countTime calls keep the second tip and charge icon visible after the
     * countdown reaches zero; reset to 3 for each new countdown message.
     */
    private int chargeTipsTime;
    /**
     * With a delay of 0 the posted finish calls still run on a later turn of the main handler
     * rather than inside the current callback.
     */
    private static final int DELAY_TIME = 0;

    /**
     * Receives the shared call instance's events; registered in init and removed in finish, so no
     * event reaches this screen after teardown starts.
     */
    private final NERTCCallingDelegate nertcCallingDelegate = new NERTCCallingDelegate() {
        @Override
        public void onCallTypeChange(ChannelType channelType) {

        }

        @Override
        public void onInvited(InvitedEvent event) {

        }

        @Override
        public void onUserEnter(String uid) {
            AVChatSoundPlayer.instance().stop();
            // Start time in whole epoch seconds: a clock of 1,700,000,000,123 ms is stored as
            // 1,700,000,000.
            callConfig.startTime = System.currentTimeMillis() / 1000;
            // Video calls get the video controller; every other callType value, including -1 from
            // a missing extra, gets the voice controller.
            if (callConfig.callType == AVChatType.VIDEO.getValue()) {
                controllerView = new NertcVideoView(getMContext());
            } else {
                controllerView = new NertcVoiceView(getMContext());
            }
            controllerView.setCallConfig(callConfig);
            controllerView.setControlCallback(NertcCallActivity.this);
            // A failure while adding the view is only logged, so the preview below is still
            // removed and the call proceeds.
            try {
                flContent.addView(controllerView);
                if (avPreView != null) {
                    avPreView.destroyView();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            flPre.removeAllViews();
            flPre.setVisibility(View.GONE);

            controllerView.onUserJoin(null);
            // Set last, after the view exists; finish reads it to open the end-call screen and
            // onDisconnect reads it to report "success".
            callConfig.isCallEstablish = true;
        }

        @Override
        public void onCallEnd(String uid) {
            onCallEnd(uid, "对方已经挂断");
        }

        @Override
        public void onUserLeave(String uid) {
            onCallEnd(uid, "对方已经离开");
        }

        // Shared by hang-up, leave and disconnect events: events about the local user or arriving
        // after destruction are ignored; otherwise the peer's uid is recorded as a "success" call
        // record before finishing.
        private void onCallEnd(String uid, String tips) {
            if (isDestroyed() || callConfig.mUserInfo.userid.equals(uid)) {
                return;
            }
            ToastUtil.showPlainToast(tips);
            cdrSession("success", uid);
            CallAddLogUtil.addLog("onCallEnd===()");
            handler.postDelayed(() -> finish(), DELAY_TIME);
            AVChatSoundPlayer.instance().stop();
        }

        @Override
        public void onUserDisconnect(String uid) {
            onCallEnd(uid, "对方已经离开");
        }

        @Override
        public void onUserBusy(String uid) {
            // A peer-busy reply only ends calls opened with callReceived false, as every
            // startCallOther launch is.
            if (isDestroyed() || callReceived) {
                return;
            }
            cdrSession("reject", uid);
            ToastUtil.showPlainToast("对方占线");
            CallAddLogUtil.addLog("onUserBusy===()");
            handler.postDelayed(() -> finish(), DELAY_TIME);
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.PEER_BUSY);
        }

        @Override
        public void onAudioAvailable(String uid, boolean available) {
        }

        @Override
        public void onCameraAvailable(String uid, boolean available) {
            // Only the peer's camera state toggles the peer video; the local user's own camera
            // events are ignored.
            if (!callConfig.mUserInfo.userid.equals(uid)) {
                if (available) {
                    if (controllerView != null) {
                        controllerView.peerVideoOn();
                    }
                } else {
                    if (controllerView != null) {
                        controllerView.peerVideoOff();
                    }
                }
            }
        }

        @Override
        public void onFirstVideoFrameDecoded(String uid, int width, int height) {
        }

        @Override
        public void timeOut() {
            if (callReceived) {
                ToastUtil.showPlainToast("对方无响应");
            } else {
                ToastUtil.showPlainToast("呼叫超时");
            }
            cdrSession("timeout");
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.NO_RESPONSE);
            CallAddLogUtil.addLog("timeOut===()");
            // With DELAY_TIME at 0, the stop and finish run right after the no-response tone has
            // started, on the next handler turn.
            handler.postDelayed(() -> {
                AVChatSoundPlayer.instance().stop();
                finish();
            }, DELAY_TIME);
        }

        @Override
        public void onDisconnect(int reason) {
            AVChatSoundPlayer.instance().stop();
            // Conclusion: an established call reports "success"; otherwise an incoming call
            // reports "caller_hangup" and an outgoing one "reject".
            cdrSession(callConfig.isCallEstablish ? "success" :
                    (callConfig.isIncomingCall ? "caller_hangup" : "reject"));
            CallAddLogUtil.addLog("onDisconnect===()");
            finish();
        }

        @Override
        public void onError(int error, String message, boolean needFinish) {
            // Errors that do not ask to finish leave the call running untouched.
            if (needFinish) {
                AVChatSoundPlayer.instance().stop();
                CallAddLogUtil.addLog("nertcCallingDelegate===()");
                finish();
            }
        }

        @Override
        public void onRejectByUserId(String uid) {
            if (isDestroyed() || callReceived) {
                return;
            }
            ToastUtil.showPlainToast("对方已经拒绝");
            cdrSession("reject", uid);
            CallAddLogUtil.addLog("onRejectByUserId===()");
            handler.postDelayed(() -> finish(), DELAY_TIME);
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.PEER_REJECT);
        }

        @Override
        public void onCancelByUserId(String uid) {
            // A cancel only ends calls opened with callReceived true; the opposite rule from busy
            // and reject above.
            if (isDestroyed() || !callReceived) {
                return;
            }
            ToastUtil.showPlainToast("对方取消");
            cdrSession("reject", uid);
            CallAddLogUtil.addLog("onCancelByUserId===()");
            handler.postDelayed(() -> finish(), DELAY_TIME);
            AVChatSoundPlayer.instance().stop();
        }

        @Override
        public void onUserNetworkQuality(Entry<String, Integer>[] stats) {
            // One toast per entry whose quality value is 4 or more; e.g. entries valued 2 and 5
            // show a single toast.
            if (stats != null && stats.length != 0) {
                for (Entry<String, Integer> net : stats) {
                    if (net.value >= 4) {
                        Toast.makeText(getMContext(), "对方网络质量差", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };

    /**
     * Launches the outgoing path: KEY_IN_CALLING false sends init to parseOutgoingIntent, and the
     * JoinInfo passed here is the one initPreView later requires.
     */
    public static void startCallOther(Context context, JoinInfo joinInfo, String accid, int callType) {
        Intent intent = new Intent(context, NertcCallActivity.class);
        intent.putExtra("KEY_JOIN_INFO", joinInfo);
        intent.putExtra("invent_call_received", false);
        intent.putExtra("KEY_ACCOUNT", accid);
        intent.putExtra("KEY_IN_CALLING", false);
        intent.putExtra("KEY_CALL_TYPE", callType);
        context.startActivity(intent);
    }

    /**
     * 唤醒锁屏
     */
    private void dismissKeyguard() {
        // Lets the call screen appear over the lock screen, wake the display and keep it on for
        // the whole call.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public int getContentViewId() {
        // Besides returning the layout, this applies light status-bar text off, translucency and
        // the keyguard flags to the window.
        isStatusBarTextBlack = false;
        StatusBarUtil.setTranslucent(this);
        dismissKeyguard();
        return R.layout.activity_av_call;
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // FLAG_SECURE is re-applied on every resume, which stops screenshots and screen recording
        // of this window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void init() {
        // Order matters: the notification observer and the call delegate are attached before the
        // config is built, and finish detaches both.
        registerNetCallObserver(true);
        nertcVideoCall = NERTCVideoCall.sharedInstance();
        nertcVideoCall.addDelegate(nertcCallingDelegate);
        try {
            callConfig = new AvCallConfig();
            // A missing extra defaults to true, so an intent without it is treated as an incoming
            // call.
            callConfig.isIncomingCall = getIntent().getBooleanExtra("KEY_IN_CALLING", true);
            // Global in-call flag; finish clears it.
            AVChatProfile.getInstance().setAVChatting(true);
            if (callConfig.isIncomingCall) {
                parseIncomingIntent();
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);
            } else {
                // Outgoing calls bring their JoinInfo in the intent; incoming calls only get one
                // later in getSessionSuccess.
                callConfig.joinInfo = (JoinInfo) getIntent().getSerializableExtra("KEY_JOIN_INFO");
                parseOutgoingIntent();
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.OUT_CALL);
            }
            // ENTER_SCENE is sent once here; finish sends the matching QUIT_SCENE.
            sendSceneMsg(true);
            callConfig.mUserInfo = UserBiz.getUserInfo();
            // The profile request starts the chain getOtherUserSuccess → session or callOut →
            // initPreView; a failure ends in getOtherUserFailed.
            presenter = new AvNertcCallPresenter(this);
            //先获取对方用户信息
            presenter.getOtherUserInfo(callConfig.isIncomingCall ? callConfig.callId : callConfig.calledId);
            //获取主播文案
            presenter.getFacePop();
        } catch (Exception e) {
            // Setup errors are only logged, so the screen stays open with a partially filled
            // config.
            e.printStackTrace();
        }

        // Example results: no beauty block gives open true, mute false; defaultSe "-1" gives open
        // false, mute true; "1" gives open true; any other value gives both false. Without an init
        // config both flags and verifyFace keep their field defaults.
        InitConfig initConfig = DbCacheManager.getInstance().getInitConfig();
        if (initConfig != null) {
            isOpenBeauty = true;
            isMuteBeauty = false;
            verifyFace = "1".equals(initConfig.face_analyze);
            if (initConfig.beauty != null) {
                if ("-1".equals(initConfig.beauty.defaultSe)) {
                    isMuteBeauty = true;
                }
                isOpenBeauty = "1".equals(initConfig.beauty.defaultSe);
            }
        }
    }

    /**
     * Called with video frames; returns unless countTime armed a check and the presenter's
     * outTimes is not negative.
     */
    public void getFaceDataVerify(NERtcVideoFrame frame) {
        if (!isNeedFaceVerify || presenter.outTimes < 0) {
            return;
        }
        // The flag is cleared before the worker thread starts, so only one frame is taken per arm.
        isNeedFaceVerify = false;
        mframe = new NERtcVideoFrame();
        // The pixel bytes are copied into a new frame so the worker thread never reads the
        // caller's buffer.
        mframe.data = Arrays.copyOf(frame.data, frame.data.length);
        mframe.width = frame.width;
        mframe.height = frame.height;
        final NERtcVideoFrame frameCopy = mframe;
        new Thread() {
            @Override
            public void run() {
                // Runs off the calling thread: converts the I420 copy to JPEG, Base64-encodes it
                // and sends it to presenter.faceCallVerify from the worker thread.
                byte[] data = YuvCodeUtil.i420ToJPG(Arrays.copyOf(frameCopy.data, frameCopy.data.length),
                        frameCopy.width, frameCopy.height, true);
                presenter.faceCallVerify(Base64.encodeToString(data, Base64.NO_CLOSE));
            }
        }.start();
    }

    @Override
    public void initView() {

    }

    private void initIntent() {

    }

    /**
     * For incoming calls the sender is the caller (callId) and this account the callee; callType
     * defaults to video when the extra is absent, and the channel id is kept both in the config
     * and in the invite fields.
     */
    private void parseIncomingIntent() {
        callConfig.callType = getIntent().getIntExtra("invent_channel_type", ChannelType.VIDEO.getValue());
        callConfig.callId = getIntent().getStringExtra("invent_fromAccountId");
        callConfig.calledId = DemoCache.getAccount();
        callConfig.channelId = getIntent().getStringExtra("invent_channelId");
        inventRequestId = getIntent().getStringExtra("invent_requestId");
        inventChannelId = getIntent().getStringExtra("invent_channelId");
        inventFromAccountId = getIntent().getStringExtra("invent_fromAccountId");
        callReceived = getIntent().getBooleanExtra("invent_call_received", false);
        currentChannelId = inventChannelId;
        AVChatProfile.getInstance().setChatId(1L);
    }

    /**
     * For outgoing calls this account is the caller; a missing KEY_CALL_TYPE gives -1, which every
     * video check here treats as audio.
     */
    private void parseOutgoingIntent() {
        callConfig.calledId = getIntent().getStringExtra("KEY_ACCOUNT");
        callConfig.callId = DemoCache.getAccount();
        callConfig.callType = getIntent().getIntExtra("KEY_CALL_TYPE", -1);
    }

    /**
     * 发通话场景消息
     *
     * @param isStart true 为进入场景，false 为退出场景
     */
    public void sendSceneMsg(boolean isStart) {
        // Only a video callType maps to the video scene; all other values, including -1, map to
        // the audio scene.
        SceneMsg sceneMsg = new SceneMsg();
        sceneMsg.scene = callConfig.callType == AVChatType.VIDEO.getValue() ? SceneEnum.VIDEO.getValue() : SceneEnum.AUDIO.getValue();
        sceneMsg.cmd = isStart ? "ENTER_SCENE" : "QUIT_SCENE";
        NimCustomMsgManager.sendSceneMessage(sceneMsg);
    }

    private Bitmap bitmap;
    private Bitmap bp;

    /**
     * Used to defer finish calls from SDK callbacks; created with the activity, so it posts to the
     * thread that constructed it.
     */
    private Handler handler = new Handler();

    /**
     * Incoming calls must first obtain a session, whose success shows the preview; outgoing calls
     * already have JoinInfo from the intent, so callOut and the preview start together.
     */
    @Override
    public void getOtherUserSuccess(UserInfo userInfo) {
        callConfig.otherUserInfo = userInfo;
        if (callConfig.isIncomingCall) {
            presenter.session(callConfig.callId, callConfig.calledId, callConfig.channelId, callConfig.getStreamType());
        } else {
            presenter.callOut(callConfig.otherUserInfo.userid, callConfig.mUserInfo.userid, callConfig.callType);
            initPreView();
        }
    }

    /**
     * Finishes instead of showing a preview if either the join info or the peer profile is still
     * missing. The notification is keyed by the peer's account: callId when incoming, calledId
     * when outgoing.
     */
    private void initPreView() {
        if (callConfig.joinInfo == null || callConfig.otherUserInfo == null) {
            CallAddLogUtil.addLog("initPreView()===()");
            finish();
            return;
        }
        notifier = new NimNotification(this);
        notifier.init(callConfig.isIncomingCall ? callConfig.callId : callConfig.calledId);
        // Clearing first keeps a repeated call from stacking a second preview.
        flPre.removeAllViews();
        avPreView = new NertcVideoPreView(this);
        avPreView.setCallback(this);
        avPreView.setIncomingCall(callConfig.isIncomingCall);
        flPre.addView(avPreView);
        avPreView.setData(callConfig);
    }

    @Override
    public void getOtherUserFailed(String tips) {
        // Without the peer profile no call can be set up, so the reason is shown and the screen
        // closes.
        showTipsAndFinish(tips);
    }

    @Override
    public void getSessionSuccess(JoinInfo joinInfo) {
        // Incoming path only: the session supplies the JoinInfo that initPreView checks for.
        callConfig.joinInfo = joinInfo;
        initPreView();
    }

    @Override
    public void getSessionFailed(String tips) {
        showTipsAndFinish(tips);
    }

    @Override
    public void sessionVerifySuccess(JoinInfo joinInfo) {

    }

    /**
     * Shared exit for presenter failures: toast, log line, finish.
     */
    private void showTipsAndFinish(String tips) {
        ToastUtil.showPlainToast(tips);
        CallAddLogUtil.addLog("showTipsAndFinish()===()");
        finish();
    }

    @Override
    public void getDiceSuccess(String order) {
        // Forwarded to the controller view, which only exists once the peer has entered.
        controllerView.sendDice(order);
    }

    @Override
    public void focusSuccess() {
        controllerView.focusSuccess();
    }

    @Override
    public NERTCVideoCall getVideoCall() {
        return nertcVideoCall;
    }

    @Override
    public void finishOnCallFailed() {
        ToastUtil.showPlainToast("拨打失败");
        CallAddLogUtil.addLog("finishOnCallFailed===()");
        finish();
    }

    /**
     * Stored in both places so the config and a later hang-up use the channel the server assigned.
     */
    @Override
    public void callOutSuccess(String channelId) {
        callConfig.channelId = channelId;
        currentChannelId = channelId;
    }

    @Override
    public AvCallConfig getCallConfig() {
        return callConfig;
    }

    @Override
    public void onTipMsg(int type) {

    }

    @Override
    public void onTipMsg(String tips) {
        ToastUtil.showPlainToast(tips);
    }

    /**
     * Caller-side cancel. Failure code 10410 returns without recording or finishing; every other
     * failure, an exception or success records "caller_hangup", stops the tone and finishes.
     */
    @Override
    public void cancelCall() {
        CallAddLogUtil.addLog("cancelCall()===()");
        nertcVideoCall.cancel(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                cdrSession("caller_hangup");
                AVChatSoundPlayer.instance().stop();
                finish();
            }

            @Override
            public void onFailed(int code) {
                if (code == 10410) {
                    return;
                }
                cdrSession("caller_hangup");
                AVChatSoundPlayer.instance().stop();
                finish();
            }

            @Override
            public void onException(Throwable throwable) {
                AVChatSoundPlayer.instance().stop();
                cdrSession("caller_hangup");
                finish();
            }
        });
    }

    /**
     * Hangs up on the current channel and finishes at once without waiting for the result, whose
     * callbacks only log.
     */
    @Override
    public void sendSessionAction(boolean isAgree) {
        nertcVideoCall.hangup(currentChannelId, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                Log.d("TAG", "onSuccess: ");
            }

            @Override
            public void onFailed(int code) {
                Log.d("TAG", "onSuccess: ");
            }

            @Override
            public void onException(Throwable throwable) {
                Log.d("TAG", "onSuccess: ");
            }
        });
        CallAddLogUtil.addLog("sendSessionAction()===()");
        finish();
    }

    /**
     * Every outcome of the reject request records "reject" and finishes; the ringer is stopped
     * immediately, before any result arrives.
     */
    @Override
    public void refuseInvite() {
        InviteParamBuilder builder = new InviteParamBuilder(inventChannelId, inventFromAccountId, inventRequestId);
        CallAddLogUtil.addLog("refuseInvite===()");
        nertcVideoCall.reject(builder, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                cdrSession("reject");
                finish();
            }

            @Override
            public void onFailed(int code) {
                cdrSession("reject");
                finish();
            }

            @Override
            public void onException(Throwable throwable) {
                cdrSession("reject");
                finish();
            }
        });
        AVChatSoundPlayer.instance().stop();
    }

    @Override
    public void acceptInvite() {
        InviteParamBuilder builder = new InviteParamBuilder(inventChannelId, inventFromAccountId, inventRequestId);
        // On join the presenter verifies the session with the SDK chat id as a string; on join
        // failure a "reject" record is always sent.
        nertcVideoCall.accept(builder, callConfig.mUserInfo.userid, new JoinChannelCallBack() {
            @Override
            public void onJoinChannel(ChannelFullInfo channelFullInfo, Long chatId) {
                if (presenter != null) {
                    presenter.sessionVerify(callConfig.callId, callConfig.calledId, callConfig.channelId, callConfig.getStreamType(), String.valueOf(chatId));
                }
            }

            @Override
            public void onJoinFail(String message, int code) {
                cdrSession("reject");
                // Timeout code 408 and the listed codes finish the screen, with a toast only for
                // 10201 and 10202; any other failure code leaves the screen open.
                if (code == 408) { // 用户加入房间超时，退出界面并隐藏通知栏
                    CallAddLogUtil.addLog("acceptInvite===()onJoinFail");
                    handler.post(() -> finish());
                } else if (code == 10404 || code == 10408 || code == 10409 || code == 10201 || code == 10202) {
                    if (code == 10201 || code == 10202) {
                        ToastUtil.showPlainToast("对方已经掉线");
                    }

                    CallAddLogUtil.addLog("对方已经掉线");
                    handler.postDelayed(() -> finish(), DELAY_TIME);
                }
            }
        });
    }

    @Override
    public void finish() {
        // Later calls return at once, so cleanup, the leave request and the end-call screen happen
        // only on the first finish.
        if (isDestroy) {
            return;
        }
        try {
            isDestroy = true;
            sendSceneMsg(false);
            AVChatProfile.getInstance().setAVChatting(false);
            PropertiesUtil.getInstance().removeKey(PropertiesUtil.SpKey.LAST_COMBO_GIFT);
            cancelCallingNotifier();
            if (nertcCallingDelegate != null && nertcVideoCall != null)
                nertcVideoCall.removeDelegate(nertcCallingDelegate);
            registerNetCallObserver(false);
            // The leave result is ignored; finishing does not wait for it.
            NERTCVideoCall.sharedInstance().leave(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void unused) {

                }

                @Override
                public void onFailed(int code) {

                }

                @Override
                public void onException(Throwable throwable) {

                }
            });
            // Only established calls open the end-call screen, after copying the SDK chat id into
            // the config for it.
            if (callConfig != null && callConfig.isCallEstablish) {
                callConfig.chatId = nertcVideoCall.getCid();
                AvEndCallActivity.start(this, callConfig);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so the activity still closes when a cleanup step throws.
        super.finish();
    }

    /**
     * 取消通话通知栏
     */
    private void cancelCallingNotifier() {
        if (notifier != null) {
            notifier.activeCallingNotification(false, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only sends a "success" call record with the assistant flag set; this method calls no finish
     * itself.
     */
    @Override
    public void closeActivity() {
        cdrSession("success", true);
    }

    /**
     * Three overloads differ only in the reported account and the assistant flag: these two use
     * the local user id, the accid overload uses the peer id from the event; the chat id and
     * callTime are sent as strings.
     */
    public void cdrSession(String conclusion, boolean assistant) {
        presenter.cdrSession(callConfig.calledId, callConfig.callId, String.valueOf(nertcVideoCall.getCid()),
                conclusion, callConfig.getCdrType(), callConfig.mUserInfo.userid, String.valueOf(callConfig.callTime), assistant);
    }

    public void cdrSession(String conclusion) {
        presenter.cdrSession(callConfig.calledId, callConfig.callId, String.valueOf(nertcVideoCall.getCid()),
                conclusion, callConfig.getCdrType(), callConfig.mUserInfo.userid, String.valueOf(callConfig.callTime));
    }

    public void cdrSession(String conclusion, String accid) {
        presenter.cdrSession(callConfig.calledId, callConfig.callId, String.valueOf(nertcVideoCall.getCid()),
                conclusion, callConfig.getCdrType(), accid, String.valueOf(callConfig.callTime));
    }

    /**
     * Increments callTime, then runs the face check at counts 1, 10, 20, 30, 40 and 50 (60 and
     * later never qualify). Checks apply only when verifyFace is on, the local user's gender is 2
     * and the local user is not the caller.
     */
    @Override
    public void countTime() {
        callConfig.callTime++;
        if (callConfig.callTime == 1 || (callConfig.callTime % 10 == 0 && callConfig.callTime < 60)) {
            if (verifyFace && callConfig.mUserInfo.gender == 2 && !callConfig.callId.equals(callConfig.mUserInfo.userid)) {
                if (controllerView.isOpenVideo()) {
                    // With video open a frame is requested; with it closed outTimes counts misses:
                    // starting at 0, the third miss shows the local tip and the sixth messages the
                    // peer. A negative outTimes disables the counting.
                    isNeedFaceVerify = true;
                } else if (presenter.outTimes >= 0) {
                    presenter.outTimes += 1;
                    if (presenter.outTimes == 3) {
                        showTipForNoFace();
                    }
                    if (presenter.outTimes == 6) {
                        sendTipToMan();
                    }
                }
            }
        }

        dealCountDownTips();
        if (presenter != null) {
            presenter.takeSnapShot();
        }
    }

    /**
     * Example with times 3 and status "1": three calls show 2, 1, 0; the next three show tips_two
     * with the charge icon; the seventh hides the tips. If status is not "1" the call after 0
     * clears the message, opens the top-up screen and calls closeActivity.
     */
    private void dealCountDownTips() {
        if (callTipsMsg == null) {
            return;
        }
        if (callTipsMsg.times > 0) {
            callTipsMsg.times -= 1;
            tvCountdown.setText(String.valueOf(callTipsMsg.times));
            tvCountdown.setVisibility(View.VISIBLE);
        } else if ("1".equals(callTipsMsg.status)) {
            if (chargeTipsTime > 0) { //三秒切换文案
                chargeTipsTime -= 1;
                tvCountdown.setVisibility(View.GONE);
                ivCharge.setVisibility(View.VISIBLE);
                tvCountdownTips.setText(callTipsMsg.tips_two);
            } else if (rl_countdown_tips.getVisibility() == View.VISIBLE) {
                ivCharge.setVisibility(View.GONE);
                rl_countdown_tips.setVisibility(View.GONE);
            }
        } else {
            callTipsMsg = null;
            ChargeLauncher.getInstance().launchCharge(AppContextHolder.getContext().getString(R.string.gold_not_enough), null, "call");
            closeActivity();
        }
    }

    /**
     * Registers or unregisters the same observer instance, so the true call in init and the false
     * call in finish pair up.
     */
    public void registerNetCallObserver(boolean register) {
        NIMClient.getService(MsgServiceObserve.class)
                .observeCustomNotification(commandObserver, register);
    }

    /**
     * Empty payloads are skipped; the rest are parsed and routed through onNewNotification.
     */
    private Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            String content = message.getContent();
            if (!TextUtils.isEmpty(content)) {
                BaseCustomMsg baseCustomMsg = CustomMsgParser.parseMsg(content);
                onNewNotification(baseCustomMsg);
            }
        }
    };


    /**
     * Countdown, endcall and call_count_down messages return early and never reach the controller;
     * face-check and all other message types fall through to it.
     */
    public void onNewNotification(BaseCustomMsg baseCustomMsg) {
        if (baseCustomMsg == null) {
            return;
        }
        if (baseCustomMsg instanceof AvCountDownMsg) {
            AvCountDownMsg downMsg = (AvCountDownMsg) baseCustomMsg;
            // Countdown dialogs and tips apply only when the message's channelid matches the
            // current chat id; a dialog result of 1 calls closeActivity.
            if (nertcVideoCall.getCid() == downMsg.channelid) {
                AvCountDownDialog.show(this, downMsg.content, downMsg.time, downMsg.button, new BaseDialogFragment.DialogResultListener() {
                    @Override
                    public void onDialogResult(int resultCode, Intent intent) {
                        if (resultCode == 1) {
                            closeActivity();
                        }
                    }
                });
            }
            return;
        } else if ("endcall".equals(baseCustomMsg.cmd)) {
            EndcallMsg endMsg = (EndcallMsg) baseCustomMsg;
            // Code 501 opens the top-up screen and calls closeActivity; any other code only shows
            // its text, if present.
            if (endMsg.code == 501) {
                ChargeLauncher.getInstance().launchCharge(AppContextHolder.getContext().getString(R.string.gold_not_enough), null, "call");
                closeActivity();
            } else if (!TextUtils.isEmpty(endMsg.msg)) {
                ToastUtil.showPlainToast(endMsg.msg);
            }
            return;
        } else if ("call_count_down".equals(baseCustomMsg.cmd)) {
            EndCallTipsMsg tipsMsg = (EndCallTipsMsg) baseCustomMsg;
            if (nertcVideoCall.getCid() == tipsMsg.channelid) {
                showCountDownTips(tipsMsg);
            }
            return;
        } else if (baseCustomMsg instanceof FaceCheckMsg) {
            // The button asks the presenter to close the video; its success arrives in
            // callOutFaceSuccess, which calls closeActivity.
            callNoFaceDialog = PopCallDialog1
                    .build(getMContext(), 0, false)
                    .setTitle("温馨提示 (5s)")
                    .setContent(((FaceCheckMsg) baseCustomMsg).msg)
                    .setButton("关闭视频", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.callFaceOut(callConfig.mUserInfo.userid,
                                    callConfig.otherUserInfo.userid,
                                    String.valueOf(nertcVideoCall.getCid()),
                                    String.valueOf(callConfig.callTime)
                            );
                        }
                    }, "取消", null);
            // The message's what field carries the seconds left, starting the 5 second countdown
            // in noFaceHandler.
            noFaceHandler.sendEmptyMessageDelayed(5, 1000);
            callNoFaceDialog.show(flContent);
        }
        if (controllerView != null && !isDestroy) {
            controllerView.onNewNotification(baseCustomMsg);
        }
    }

    /**
     * A message that arrives already at 0 skips the display, opening the top-up screen and calling
     * closeActivity at once.
     */
    private void showCountDownTips(EndCallTipsMsg tipsMsg) {
        callTipsMsg = tipsMsg;
        chargeTipsTime = 3;
        if (callTipsMsg.times == 0) {
            ChargeLauncher.getInstance().launchCharge(AppContextHolder.getContext().getString(R.string.gold_not_enough), null, "call");
            closeActivity();
            return;
        }

        tvCountdown.setText(String.valueOf(tipsMsg.times));
        tvCountdownTips.setText(String.valueOf(tipsMsg.tips));
        rl_countdown_tips.setVisibility(View.VISIBLE);
    }

    private PopCallDialog1 callNoFaceDialog;

    /**
     * Each message lowers its what by one, retitles the dialog and reschedules itself one second
     * later. Example: what 1 becomes 0, shows "(0)s", queues a 0 and dismisses; that queued 0
     * later reaches the dismiss branch again.
     */
    public Handler noFaceHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            int delayTime = message.what;
            if (delayTime > 0) {
                delayTime -= 1;
                if (callNoFaceDialog != null) callNoFaceDialog.setTitle("温馨提示 (" + delayTime + ")s");
                noFaceHandler.sendEmptyMessageDelayed(delayTime, 1000);
            }

            if (delayTime == 0) {
                callNoFaceDialog.dismiss();
            }
        }
    };

    @Override
    public void getDice() {
        // Dice result comes back through getDiceSuccess.
        presenter.getCallDice();
    }

    @Override
    public void attention(String homeAccid) {
        // Follow request; success comes back through focusSuccess.
        presenter.focus(homeAccid);
    }

    private CallFacePop callPop;

    @Override
    public void facePopCall(CallFacePop pop) {
        // Stored text for showTipForNoFace; until it arrives the tip is skipped.
        this.callPop = pop;
    }

    @Override
    public void showTipForNoFace() {
        if (callPop != null) {
            PopCallDialog1.build(getMContext(), 0, false)
                    .setTitle(callPop.title)
                    .setContent(callPop.copywriting)
                    .setButton("知道了", null)
                    .show(flContent);
        }
    }

    @Override
    public void onBackPressed() {
        // The back key is ignored when the local user's gender is 1 or the local user placed the
        // call; otherwise it presses the end-call button if that view exists.
        if (callConfig.mUserInfo.gender == 1 || callConfig.mUserInfo.userid.equals(callConfig.callId)) {
            //返回键不做操作
        } else {
            View endBv = findViewById(R.id.btn_endcall);
            if (endBv != null) endBv.performClick();
        }
    }

    @Override
    public void callOutFaceSuccess() {
        // Closing the video after a face-check dialog ends the call with the same record
        // closeActivity sends.
        closeActivity();
    }

    @Override
    public void sendTipToMan() {
        // Called from countTime on the sixth face-check miss; sends the peer's id with the chat id
        // and elapsed callTime.
        presenter.faceTipMan(callConfig.otherUserInfo.userid, String.valueOf(nertcVideoCall.getCid()), String.valueOf(callConfig.callTime));
    }

}
