/*
 * Runs one audio or video call screen from ringing, through the connected call, to hang-up. init
 * reads the intent into an AvCallConfig, starts the ringtone and asks the presenter for the other
 * user's profile. From then on the presenter's callbacks drive the flow: an outgoing call starts
 * the call and shows a pre-call view, while an incoming call first fetches session join info. When
 * a remote user joins, onCalling replaces the pre-call view with an audio or video controller
 * view. The shared callConfig carries ids, chat id, elapsed time and establishment state through
 * every callback, and finish passes it to the end-of-call screen once the call was established.
 */
package com.netease.nim.rabbit;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.R;
import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nim.demo.avchat.AVChatSoundPlayer;
import com.netease.nim.demo.avchat.constant.CallStateEnum;
import com.netease.nim.demo.notification.NimNotification;
import com.netease.nim.rabbit.callback.AvCallControlCallback;
import com.netease.nim.rabbit.callback.AvPreCallback;
import com.netease.nim.rabbit.mvp.AvCallMvpView;
import com.netease.nim.rabbit.mvp.presenter.AvCallPresenter;
import com.netease.nim.rabbit.pop.PopCallDialog1;
import com.netease.nim.rabbit.view.AudioCallControllerView;
import com.netease.nim.rabbit.view.AvCallGuardPreView;
import com.netease.nim.rabbit.view.AvCallPreView;
import com.netease.nim.rabbit.view.AvCallVideoPreView;
import com.netease.nim.rabbit.view.AvController;
import com.netease.nim.rabbit.view.BaseAvPreView;
import com.netease.nim.rabbit.view.BaseControllerView;
import com.netease.nim.rabbit.view.VideoCallControlView;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.AvCountDownMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.EndCallTipsMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.EndcallMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.FaceCheckMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.SceneEnum;
import com.netease.nim.uikit.rabbit.custommsg.msg.SceneMsg;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.pingan.baselibs.AppContextHolder;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.PermissionUtils;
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
import com.dalretec.modellib.util.MsgNotificationUtil;

/**
 * Serves as the view for AvCallPresenter and as the callback target of both the pre-call view and
 * the in-call controller, so most methods here are invoked by those collaborators rather than by
 * the activity itself.
 */
public class AvCallActivity extends BaseActivity implements AvCallControlCallback, AvPreCallback, AvCallMvpView {

    /**
     * Pre-call view inside flPre, picked in initPreView; onCalling destroys it and hides its
     * container.
     */
    private BaseAvPreView avPreView;
    /**
     * Stays null until the first onUserJoin, which builds it in onCalling.
     */
    private BaseControllerView controllerView;
    /**
     * Shared call state, filled by init and the parse methods and then updated by presenter
     * callbacks such as startCallSuccess and acceptSuccess.
     */
    private AvCallConfig callConfig;
    /**
     * Set in finish so that an onStop arriving afterwards does not repost the ongoing-call
     * notification, and so that later notifications are not forwarded to the controller.
     */
    private boolean isDestroy = false;
    private NimNotification notifier;
    private AvCallPresenter presenter;
    /**
     * Written by the presenter through setOtherHangUp and read by closeSessions.
     */
    private boolean otherHangUp = false;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.fl_pre)
    FrameLayout flPre;
    @BindView(R.id.rl_countdown_tips)
    RelativeLayout rl_countdown_tips;
    @BindView(R.id.tv_countdown)
    TextView tvCountdown;
    @BindView(R.id.tv_countdown_tips)
    TextView tvCountdownTips;
    @BindView(R.id.iv_charge)
    ImageView ivCharge;
    /**
     * Latest countdown message; dealCountDownTips lowers its times field by one on each tick.
     */
    private EndCallTipsMsg callTipsMsg;
    /**
     * Number of ticks the charge prompt stays up after the countdown reaches zero;
     * showCountDownTips resets it to 3.
     */
    private int chargeTipsTime;

    /**
     * Built anew for each FaceCheckMsg, and dismissed by noFaceHandler when its countdown ends.
     */
    private PopCallDialog1 callNoFaceDialog;
    /**
     * Popup text from presenter.getFacePop; showTipForNoFace shows nothing until this arrives.
     */
    private CallFacePop callPop;

    /**
     * Called from getContentViewId, so the window flags are in place before the layout is
     * inflated.
     */
    private void dismissKeyguard() {
        // Show over the lock screen, dismiss the keyguard, turn the screen on and keep it on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Besides returning the layout id, this sets light status-bar text and a translucent status
     * bar, and wakes and unlocks the screen for a call that may arrive while the device is locked.
     */
    @Override
    public int getContentViewId() {
        isStatusBarTextBlack = false;
        StatusBarUtil.setTranslucent(this);
        dismissKeyguard();
        return R.layout.activity_av_call;
    }

    @Override
    public void initView() {
    }

    /**
     * True only when the cached init config has face_analyze equal to "1"; it gates the face
     * checks in countTime.
     */
    private boolean verifyFace = false;

    @Override
    public void init() {
        // callConfig和presenter对象初始化
        try {
            callConfig = new AvCallConfig();
            callConfig.isIncomingCall = getIntent().getBooleanExtra("KEY_IN_CALLING", false);
            // A call cancelled before this screen opened is closed at once; the finally block
            // still runs, with presenter left null.
            if (AVChatProfile.getInstance().isCancel()) {
                finish();
                return;
            }
            // Flags the global profile as in a call; finish and onDestroy clear the flag again.
            AVChatProfile.getInstance().setAVChatting(true);
            if (callConfig.isIncomingCall) {
                parseIncomingIntent();
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);
            } else {
                // Outgoing calls receive their join info in the intent, while incoming calls get
                // it later through getSessionSuccess.
                callConfig.joinInfo = (JoinInfo) getIntent().getSerializableExtra("KEY_JOIN_INFO");
                parseOutgoingIntent();
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.OUT_CALL);
            }

            // sendSceneMsg reads callType, so it must run after one of the parse methods has
            // filled it in.
            sendSceneMsg(true);

            callConfig.mUserInfo = UserBiz.getUserInfo();
            presenter = new AvCallPresenter(this);
            presenter.registerNetCallObserver(true, callConfig.isIncomingCall);
            // Looks up the peer: the caller id for an incoming call and the called id for an
            // outgoing one. The reply arrives in getOtherUserSuccess or getOtherUserFailed.
            presenter.getOtherUserInfo(callConfig.isIncomingCall ? callConfig.callId : callConfig.calledId);
            presenter.getFacePop();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even after the early return or an exception, so face verification and beauty
            // settings are read in every case, though they reach the presenter only if it was
            // created.
            InitConfig initConfig = DbCacheManager.getInstance().getInitConfig();
            if (initConfig != null) {
                verifyFace = "1".equals(initConfig.face_analyze);
            }
            boolean muteBeauty = false;
            boolean openBeauty = true;
            // A defaultSe of "-1" mutes beauty, "1" opens it, and any other value such as "0"
            // leaves both false; with no beauty block, beauty stays unmuted and open.
            if (initConfig != null && initConfig.beauty != null) {
                muteBeauty = "-1".equals(initConfig.beauty.defaultSe);
                openBeauty = "1".equals(initConfig.beauty.defaultSe);
            }
            if (presenter != null) {
                presenter.setMuteBeauty(muteBeauty);
                presenter.setOpenBeauty(openBeauty);
            }
        }
    }

    /**
     * Needs both join info and the peer profile. Outgoing calls reach this after the profile
     * reply, and incoming calls after getSessionSuccess; if either value is missing, the screen
     * closes.
     */
    private void initPreView() {
        if (callConfig.joinInfo == null || callConfig.otherUserInfo == null) {
            finish();
            return;
        }
        // The notifier is created only here, so the notify helpers do nothing before the pre-call
        // view exists.
        notifier = new NimNotification(this);
        notifier.init(callConfig.isIncomingCall ? callConfig.callId : callConfig.calledId);

        flPre.removeAllViews();
        // A guardian with isAngel equal to 1 takes priority; otherwise a non-empty avatar_video
        // selects the video preview, and the plain preview is the fallback.
        if (callConfig.joinInfo.guardian != null && callConfig.joinInfo.guardian.isAngel == 1) {
            avPreView = new AvCallGuardPreView(this);
        } else {
            if (!TextUtils.isEmpty(callConfig.joinInfo.avatar_video)) {
                avPreView = new AvCallVideoPreView(this);
            } else {
                avPreView = new AvCallPreView(this);
            }
        }
        // The callback and the incoming flag are set before setData, so the view knows its role
        // when it renders the config.
        avPreView.setCallback(this);
        avPreView.setIncomingCall(callConfig.isIncomingCall);
        flPre.addView(avPreView);
        avPreView.setData(callConfig);
    }


    /**
     * For an incoming call the remote account is the caller and the local account is the callee;
     * the chat id is also stored in the global profile.
     */
    private void parseIncomingIntent() {
        AVChatData avChatData = (AVChatData) getIntent().getSerializableExtra("KEY_CALL_CONFIG");
        callConfig.callType = avChatData.getChatType().getValue();
        callConfig.callId = avChatData.getAccount();
        callConfig.calledId = DemoCache.getAccount();
        callConfig.chatId = avChatData.getChatId();
        AVChatProfile.getInstance().setChatId(avChatData.getChatId());
    }

    /**
     * The reverse of the incoming case; a missing call type gives -1, which is not the video
     * value, so scene and controller choices treat it as audio.
     */
    private void parseOutgoingIntent() {
        callConfig.calledId = getIntent().getStringExtra("KEY_ACCOUNT");
        callConfig.callId = DemoCache.getAccount();
        callConfig.callType = getIntent().getIntExtra("KEY_CALL_TYPE", -1);
    }

    /**
     * Back never closes the screen directly. Only when the local gender is not 1 and the local
     * user is not the caller does it click the end-call button, if one is on screen; in every
     * other case back is ignored.
     */
    @Override
    public void onBackPressed() {
        if (callConfig.mUserInfo.gender != 1 && !callConfig.mUserInfo.userid.equals(callConfig.callId)) {
            View endView = findViewById(R.id.btn_endcall);
            if (endView != null) {
                endView.performClick();
            }
        }
    }

    /**
     * Leaving the foreground marks the chat state as none and posts the ongoing-call notification
     * so the user can return.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (controllerView != null) {
            controllerView.onActivityStop();
        }
        MsgNotificationUtil.getInstance().setChatting("none", null);
        activeCallingNotifier();
    }

    /**
     * Returning undoes onStop and adds FLAG_SECURE, which keeps the window content out of
     * screenshots and non-secure displays.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (controllerView != null) {
            controllerView.onActivityResume();
        }
        MsgNotificationUtil.getInstance().setChatting("av_team", null);
        cancelCallingNotifier();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }


    @Override
    public void finish() {
        // Set before anything else so the onStop that follows finish does not post the
        // ongoing-call notification.
        isDestroy = true;
        AVChatProfile.getInstance().setAVChatting(false);
        // Only an established call opens the end-of-call screen; cancelled, refused or timed-out
        // calls just close.
        if (callConfig != null && callConfig.isCallEstablish) {
            AvEndCallActivity.start(this, callConfig);
        }
        super.finish();
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Drops pending dialog countdown ticks so the handler does not fire after the screen is
        // gone.
        noFaceHandler.removeCallbacksAndMessages(null);
        // The cleanup is wrapped so that super.onDestroy still runs even if any step throws an
        // Exception.
        try {
            sendSceneMsg(false);
            // The RTC state to close follows callType, with video for the video value and audio
            // for anything else.
            AvController.getInstance().closeRtc(callConfig.callType == AVChatType.VIDEO.getValue() ? CallStateEnum.VIDEO : CallStateEnum.AUDIO);
            AVChatProfile.getInstance().setAVChatting(false);
            PropertiesUtil.getInstance().removeKey(PropertiesUtil.SpKey.LAST_COMBO_GIFT);
            cancelCallingNotifier();
            if (presenter != null) {
                presenter.registerNetCallObserver(false, callConfig.isIncomingCall);
                presenter.detachView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * Tells the message layer that the user entered or left an audio or video scene; init sends
     * enter and onDestroy sends quit.
     */
    public void sendSceneMsg(boolean enter) {
        SceneMsg sceneMsg = new SceneMsg();
        SceneEnum sceneEnum = callConfig.callType == AVChatType.VIDEO.getValue() ? SceneEnum.VIDEO : SceneEnum.AUDIO;
        sceneMsg.scene = sceneEnum.getValue();
        sceneMsg.cmd = enter ? "ENTER_SCENE" : "QUIT_SCENE";
        NimCustomMsgManager.sendSceneMessage(sceneMsg);
    }


    /**
     * Posts only when the notifier exists and finish has not run yet.
     */
    private void activeCallingNotifier() {
        if (notifier != null && !isDestroy) {
            notifier.activeCallingNotification(true, null);
        }
    }

    private void cancelCallingNotifier() {
        if (notifier != null) {
            notifier.activeCallingNotification(false, null);
        }
    }

    private void activeMissCallNotifier() {
        if (notifier != null) {
            notifier.activeMissCallNotification(true);
        }
    }

    private void showTipsAndFinish(String msg) {
        ToastUtil.showPlainToast(msg);
        finish();
    }


    /**
     * Caller cancels before the call is answered: sends a hang-up with code 20 and reason
     * caller_hangup, then closes.
     */
    @Override
    public void cancelCall() {
        if (presenter != null) {
            presenter.onHangUp(20, null, "caller_hangup", callConfig.chatId);
        }
        finish();
    }

    /**
     * Callee declines: sends a hang-up with code 2 and reason reject, then closes.
     */
    @Override
    public void refuseInvite() {
        if (presenter != null) {
            presenter.onHangUp(2, null, "reject", callConfig.chatId);
        }
        finish();
    }

    @Override
    public void acceptInvite() {
        // The permission callback is empty, so the session verify below is sent right away rather
        // than after the grant.
        PermissionUtils.requestCameraStorageAudioNoTip(this, new PermissionUtils.PermissionSuccessCallback() {
            @Override
            public void onRequestSuccess() {
            }
        });

        if (presenter != null) {
            presenter.sessionVerify(callConfig.callId, callConfig.calledId, String.valueOf(callConfig.chatId), callConfig.getStreamType());
        }
    }

    /**
     * Branches on direction. Incoming calls request session join info and show the preview in
     * getSessionSuccess, while outgoing calls already have join info and can start the call and
     * show the preview at once.
     */
    @Override
    public void getOtherUserSuccess(UserInfo userInfo) {
        callConfig.otherUserInfo = userInfo;
        if (callConfig.isIncomingCall) {
            presenter.session(callConfig.callId, callConfig.calledId, String.valueOf(callConfig.chatId), callConfig.getStreamType());
        } else {
            presenter.startCall(callConfig.calledId, AVChatType.typeOfValue(callConfig.callType));
            initPreView();
        }

    }

    @Override
    public void getOtherUserFailed(String msg) {
        showTipsAndFinish(msg);
    }


    @Override
    public void getSessionSuccess(JoinInfo joinInfo) {
        callConfig.joinInfo = joinInfo;
        initPreView();
    }

    @Override
    public void getSessionFailed(String msg) {
        showTipsAndFinish(msg);
    }

    /**
     * The returned join info is not used here; acceptance goes ahead with the chat id stored from
     * the incoming intent.
     */
    @Override
    public void sessionVerifySuccess(JoinInfo joinInfo) {
        presenter.acceptInvite(AVChatType.typeOfValue(callConfig.callType), callConfig.chatId);
    }

    /**
     * Forwards the presenter's dice result to the in-call controller, which exists once the call
     * is connected.
     */
    @Override
    public void getDiceSuccess(String dice) {
        controllerView.sendDice(dice);
    }

    @Override
    public void focusSuccess() {
        controllerView.focusSuccess();
    }

    @Override
    public void facePopCall(CallFacePop callFacePop) {
        // 人脸识别弹窗
        this.callPop = callFacePop;
    }

    /**
     * Marks the call established so finish opens the end-of-call screen; agreeCall and
     * onCallEstablished set the same flag.
     */
    @Override
    public void acceptSuccess() {
        callConfig.isCallEstablish = true;
    }

    @Override
    public void acceptInviteFailed(String msg) {
        showTipsAndFinish(msg);
    }

    @Override
    public void startCallFailed(String msg) {
        showTipsAndFinish(msg);
    }

    /**
     * The chat id is known only after the call starts; hang-ups and the channel filters in
     * onNewNotification depend on it.
     */
    @Override
    public void startCallSuccess(AVChatData avChatData) {
        callConfig.chatId = avChatData.getChatId();
        AVChatProfile.getInstance().setChatId(avChatData.getChatId());
    }

    /**
     * Returns an empty config instead of null when called before init has built one.
     */
    @Override
    public AvCallConfig getCallConfig() {
        return callConfig == null ? new AvCallConfig() : callConfig;
    }

    /**
     * A missed incoming call only posts a missed-call notification, while an unanswered outgoing
     * call sends a hang-up with code 19 and reason timeout; both stop the ringtone and close.
     */
    @Override
    public void callTimeout() {
        if (callConfig.isIncomingCall) {
            activeMissCallNotifier();
        } else {
            presenter.onHangUp(19, null, "timeout", callConfig.chatId);
        }
        AVChatSoundPlayer.instance().stop();
        finish();
    }

    @Override
    public void closeSessions(int exitCode) {
        // Every exit code closes the screen. Codes 0 and 2 show the call-ended message, and
        // unlisted codes close without a toast.
        switch (exitCode) {
            case 0:
            case 2:
                if (otherHangUp) {
                    Toast.makeText(this, R.string.avchat_call_finish, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, R.string.avchat_call_finish, Toast.LENGTH_LONG).show();
                }
                break;
            case 6:
                Toast.makeText(this, R.string.avchat_peer_busy, Toast.LENGTH_SHORT).show();
                break;
            case 4:
            case 8:
            case 10:
                Toast.makeText(this, R.string.avchat_net_error_then_quit, Toast.LENGTH_LONG).show();
                break;
            case 21:
                Toast.makeText(this, R.string.avchat_local_call_busy, Toast.LENGTH_SHORT).show();
                break;
            case 12:
                Toast.makeText(this, R.string.avchat_local_protocol_low_version, Toast.LENGTH_SHORT).show();
                break;
            case 13:
                Toast.makeText(this, R.string.avchat_peer_protocol_low_version, Toast.LENGTH_SHORT).show();
                break;
            case 14:
                Toast.makeText(this, R.string.avchat_invalid_channel_id, Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }

        finish();
    }

    @Override
    public void agreeCall() {
        callConfig.isCallEstablish = true;
    }

    /**
     * Records the start time in whole seconds, builds the controller that matches callType and
     * hands it the config, callback and presenter, then tears down the pre-call view.
     */
    private void onCalling() {
        callConfig.startTime = System.currentTimeMillis() / 1000;
        if (callConfig.callType == AVChatType.VIDEO.getValue()) {
            controllerView = new VideoCallControlView(this);
        } else {
            controllerView = new AudioCallControllerView(this);
        }
        controllerView.setCallConfig(callConfig);
        controllerView.setControlCallback(this);
        flContent.addView(controllerView);
        controllerView.setpresenter(presenter);
        avPreView.destroyView();
        flPre.removeAllViews();
        flPre.setVisibility(View.GONE);
    }


    /**
     * Only the first join builds the controller; later joins reuse it and are just forwarded.
     */
    @Override
    public void onUserJoin(String uid) {
        if (controllerView == null) {
            onCalling();
        }
        controllerView.onUserJoin(uid);
    }

    @Override
    public void setOtherHangUp(boolean otherHangUp) {
        this.otherHangUp = otherHangUp;
    }

    @Override
    public void peerVideoOff() {
        if (controllerView != null)
            controllerView.peerVideoOff();
    }

    @Override
    public void peerVideoOn() {
        if (controllerView != null)
            controllerView.peerVideoOn();
    }


    /**
     * Messages are checked in order. Countdown dialogs, endcall and call_count_down messages are
     * handled here and return early, so the controller never sees them. A FaceCheckMsg shows a
     * dialog and then falls through, so the controller also receives it.
     */
    @Override
    public void onNewNotification(BaseCustomMsg message) {
        if (message == null) {
            return;
        }
        if (message instanceof AvCountDownMsg) {
            final AvCountDownMsg countDownMsg = (AvCountDownMsg) message;
            // Countdown dialogs for other channels are ignored; a dialog result of 1 ends the call
            // through closeActivity.
            if (callConfig.chatId == countDownMsg.channelid) {
                AvCountDownDialog.show(this, countDownMsg.content, countDownMsg.time, countDownMsg.button
                        , new BaseDialogFragment.DialogResultListener() {
                            @Override
                            public void onDialogResult(int result, Intent data) {
                                if (result == 1) {
                                    closeActivity();
                                }
                            }
                        });
            }
            return;
        }
        if ("endcall".equals(message.cmd)) {
            EndcallMsg endMsg = (EndcallMsg) message;
            // Code 501 opens the charge screen and ends the call; any other endcall message only
            // shows its text, when present, and leaves the call running.
            if (endMsg.code == 501) {
                ChargeLauncher.getInstance().launchCharge(AppContextHolder.getContext().getString(R.string.gold_not_enough), null, "call");
                closeActivity();
            } else if (!TextUtils.isEmpty(endMsg.msg)) {
                ToastUtil.showPlainToast(endMsg.msg);
            }
            return;
        }
        if ("call_count_down".equals(message.cmd)) {
            EndCallTipsMsg callTipsMsg = (EndCallTipsMsg) message;
            if (callConfig.chatId == callTipsMsg.channelid)
                showCountDownTips(callTipsMsg);
            return;
        }

        if (message instanceof FaceCheckMsg) {
            callNoFaceDialog = PopCallDialog1.build(getMContext(), 0, false)
                    .setTitle("温馨提示 (5s)")
                    .setContent(((FaceCheckMsg) message).msg)
                    .setButton("关闭视频", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.callFaceOut(callConfig.mUserInfo.userid,
                                    callConfig.otherUserInfo.userid,
                                    String.valueOf(callConfig.chatId),
                                    String.valueOf(callConfig.callTime));
                        }
                    }, "取消", null);
            // The what value carries the seconds left, starting at 5, and each tick reschedules
            // itself with one less.
            noFaceHandler.sendEmptyMessageDelayed(5, 1000);
            callNoFaceDialog.show(flContent);
            //  处理自身的人脸识别提示弹窗
        }
        if (controllerView != null && !isDestroy)
            controllerView.onNewNotification(message);

    }

    /**
     * A times value of 0 opens the charge screen and ends the call at once; otherwise the count
     * and tips are shown. For example, times 3 shows "3", and the next three ticks of
     * dealCountDownTips show 2, 1 and 0.
     */
    private void showCountDownTips(EndCallTipsMsg callTipsMsg) {
        this.callTipsMsg = callTipsMsg;
        chargeTipsTime = 3;
        if (callTipsMsg.times == 0) {
            ChargeLauncher.getInstance().launchCharge(AppContextHolder.getContext().getString(R.string.gold_not_enough), null, "call");
            closeActivity();
        } else {
            tvCountdown.setText(String.valueOf(callTipsMsg.times));
            tvCountdownTips.setText(String.valueOf(callTipsMsg.tips));
            rl_countdown_tips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on each countTime tick. Once times reaches 0, a status of "1" shows the charge icon and
     * tips_two for three more ticks and hides the panel on the fourth, while any other status
     * opens the charge screen and ends the call.
     */
    private void dealCountDownTips() {
        if (this.callTipsMsg == null) {
            return;
        }
        if (this.callTipsMsg.times > 0) {
            this.callTipsMsg.times--;
            tvCountdown.setText(String.valueOf(this.callTipsMsg.times));
            tvCountdown.setVisibility(View.VISIBLE);
        } else {
            if ("1".equals(this.callTipsMsg.status)) {
                if (chargeTipsTime > 0) {
                    chargeTipsTime--;
                    tvCountdown.setVisibility(View.GONE);
                    ivCharge.setVisibility(View.VISIBLE);
                    tvCountdownTips.setText(this.callTipsMsg.tips_two);
                } else {
                    if (rl_countdown_tips.getVisibility() == View.VISIBLE) {
                        ivCharge.setVisibility(View.GONE);
                        rl_countdown_tips.setVisibility(View.GONE);
                    }
                }
            } else {
                ChargeLauncher.getInstance().launchCharge(AppContextHolder.getContext().getString(R.string.gold_not_enough), null, "call");
                closeActivity();
            }
        }
    }

    @Override
    public void onCallEstablished() {
        callConfig.isCallEstablish = true;
        if (controllerView != null) {
            controllerView.onCallEstablished();
        }
    }

    @Override
    public void onTipMsg(String tip) {
        ToastUtil.showPlainToast(tip);
    }

    @Override
    public void onTipMsg(int resId) {

    }

    /**
     * Does not finish directly: it asks the presenter to hang up with code 2 and reason success,
     * and leaves closing the screen to the presenter's response.
     */
    @Override
    public void closeActivity() {
        presenter.onHangUpDo(2, callConfig.mUserInfo.userid, "success", callConfig.chatId);
    }

    /**
     * Counts down the no-face dialog. For example, a message of 5 sets the title to 4 and
     * schedules 4, and so on, until the tick that reaches 0 dismisses the dialog.
     */
    public Handler noFaceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int secondsLeft = msg.what;
            if (secondsLeft > 0) {
                secondsLeft = secondsLeft - 1;
                if (callNoFaceDialog != null)
                    callNoFaceDialog.setTitle("温馨提示 (" + secondsLeft + ")s");

                noFaceHandler.sendEmptyMessageDelayed(secondsLeft, 1000);
            }
            if (secondsLeft == 0) {
                callNoFaceDialog.dismiss();
            }
        }
    };

    /**
     * Each call adds one second to callTime. Face checks run at seconds 1, 10, 20, 30, 40 and 50,
     * but only when verification is enabled, the local gender is 2 and the local user is not the
     * caller. With the camera on, the presenter is flagged to verify; otherwise it reports a
     * failed check. The countdown tips and the snapshot then run on every tick.
     */
    @Override
    public void countTime() {
        callConfig.callTime++;
        if (callConfig.callTime == 1 || (callConfig.callTime % 10 == 0 && callConfig.callTime < 60)) {
            // 进行人脸校验
            if (verifyFace && callConfig.mUserInfo.gender == 2 && !callConfig.callId.equals(callConfig.mUserInfo.userid)) {
                // 调起摄像头识别一次
                if (controllerView.isOpenVideo()) {
                    presenter.isNeedFaceVerify = true;
                } else {
                    // 人脸没调起，提示无脸弹窗
                    presenter.callVerifyFalse();
                }
            }
        }
        dealCountDownTips();
        if (presenter != null)
            presenter.takeSnapShot();
    }

    @Override
    public void getDice() {
        presenter.getCallDice();
    }

    @Override
    public void attention(String userID) {
        presenter.focus(userID);
    }

    /**
     * Sends the peer id, the chat id and the elapsed seconds as strings.
     */
    @Override
    public void sendTipToMan() {
        presenter.faceTipMan(callConfig.otherUserInfo.userid, String.valueOf(callConfig.chatId), String.valueOf(callConfig.callTime));
    }

    /**
     * Shows nothing until presenter.getFacePop has delivered the popup content.
     */
    @Override
    public void showTipForNoFace() {
        // 人脸识别无脸弹窗
        if (callPop != null) {
            PopCallDialog1.build(getMContext(), 0, false)
                    .setTitle(callPop.title).setContent(callPop.copywriting)
                    .setButton("知道了", null).show(flContent);
        }
    }

    /**
     * A successful face-out request ends the call by the same hang-up path as closeActivity.
     */
    @Override
    public void callOutFaceSuccess() {
        // 结束通话
        closeActivity();
    }

    /**
     * Returns the activity itself as the context for the presenter and the views.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
