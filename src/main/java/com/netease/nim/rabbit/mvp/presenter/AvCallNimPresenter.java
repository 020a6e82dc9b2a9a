/*
 * Presenter that connects the NIM audio/video call SDK to a call screen view and turns SDK events
 * into view calls. registerNetCallObserver attaches or detaches observers for callee acks, control
 * commands, peer hang-ups, other-device acks, call timeout, local phone calls and custom
 * notifications, and also registers this object as the call state observer. Each active callback
 * first checks that the view is attached, and most also check that the event's chat id is the
 * current call. Matching events then stop ringing, hang up through AvController and close the view
 * with a code. Video frames pass through onVideoFrameFilter, which can take one frame for a face
 * check: it is encoded and uploaded on a background thread, and failures are counted in outTimes
 * to drive view tips.
 */
package com.netease.nim.rabbit.mvp.presenter;

import android.text.TextUtils;
import android.util.Base64;

import com.netease.nim.demo.avchat.AVChatSoundPlayer;
import com.netease.nim.demo.avchat.AVChatTimeoutObserver;
import com.netease.nim.demo.avchat.receiver.PhoneCallStateObserver;
import com.netease.nim.nertc.utils.YuvCodeUtil;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.rabbit.mvp.AvCallNimMvpView;
import com.netease.nim.rabbit.view.AvController;
import com.netease.nim.uikit.rabbit.custommsg.CustomMsgParser;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nrtc.sdk.common.VideoFilterParameter;
import com.netease.nrtc.sdk.video.VideoFrame;
import com.netease.vcloud.video.effect.VideoEffect;
import com.pingan.baselibs.base.mvp.presenter.BasePresenter;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.net.resp.VoidObject;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

/**
 * Implements AVChatStateObserver itself, so registerNetCallObserver passes this instance straight
 * to observeAVChatState; the view type is generic so subclasses can require a richer view.
 */
public class AvCallNimPresenter<T extends AvCallNimMvpView> extends BasePresenter<T> implements AVChatStateObserver {

    /**
     * Beauty flags are written only through the setters below and are read together in
     * onVideoFrameFilter.
     */
    private boolean isMuteBeauty = false;
    private boolean isOpenBeauty;

    /**
     * Holds the copy of the last frame taken for face verification; it is replaced each time a new
     * verification starts.
     */
    private AVChatVideoFrame mframe;

    @Override
    public void detachView() {
        // The base detach runs first; the effect release is wrapped so an exception from unInit
        // cannot stop AvController from being cleared.
        super.detachView();
        try {
            if (mVideoEffect != null)
                mVideoEffect.unInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AvController.getInstance().clear();
    }

    public AvCallNimPresenter(T view) {
        super(view);
    }

    private final Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification msg) {
            // Custom notifications with empty content are dropped before parsing, so the view only
            // receives parsed messages.
            if (mView == null) return;
            String content = msg.getContent();
            if (!TextUtils.isEmpty(content)) {
                BaseCustomMsg baseCustomMsg = CustomMsgParser.parseMsg(content);
                mView.onNewNotification(baseCustomMsg);
            }
        }
    };

    private final Observer<AVChatCalleeAckEvent> callAckObserver = new Observer<AVChatCalleeAckEvent>() {
        @Override
        public void onEvent(AVChatCalleeAckEvent ackInfo) {
            if (mView == null) return;
            // Acks for any other chat id are ignored; ringing stops for every matching ack,
            // whichever event it carries.
            if (mView.getCallConfig().chatId == ackInfo.getChatId()) {
                AVChatSoundPlayer.instance().stop();
                if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_BUSY) {
                    AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.PEER_BUSY);
                    // A busy callee plays the busy tone, then hangs up and closes with code 6; a
                    // reject uses code 5, and an agree only tells the view.
                    onHangUp(6, null, null, mView.getCallConfig().chatId);
                    mView.closeSessions(6);
                } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_REJECT) {
                    onHangUp(5, null, "reject", mView.getCallConfig().chatId);
                    mView.closeSessions(5);
                } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_AGREE) {
                    mView.agreeCall();
                }
            }
        }
    };

    /**
     * Fires when the call goes unanswered; it is registered in registerNetCallObserver and
     * unregistered again in onCallEstablished, so it can only fire before the call connects.
     */
    private final Observer<Integer> timeoutObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer integer) {
            if (mView != null) {
                mView.callTimeout();
            }
        }
    };

    private final Observer<Integer> autoHangUpForLocalPhoneObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer integer) {
            if (mView == null) return;
            AvCallConfig callConfig = mView.getCallConfig();
            // Hang-up type comes from call state: established gives "success", an unanswered
            // incoming call gives "reject" and an unanswered outgoing call gives "caller_hangup";
            // the user id is this side's own user info, or null when it is missing.
            onHangUp(0, callConfig.mUserInfo == null ? null : callConfig.mUserInfo.userid,
                    callConfig.isCallEstablish ? "success" : callConfig.isIncomingCall ? "reject" : "caller_hangup", callConfig.chatId);
            mView.closeSessions(6);
        }
    };

    private final Observer<AVChatControlEvent> callControlObserver = new Observer<AVChatControlEvent>() {
        @Override
        public void onEvent(AVChatControlEvent netCallControlNotification) {
            // Filters on the SDK's current chat id instead of the view's config, and drops the
            // event if the view is gone.
            if (AVChatManager.getInstance().getCurrentChatId() != netCallControlNotification.getChatId() || mView == null) {
                return;
            }
            byte control = netCallControlNotification.getControlCommand();
            switch (control) {
                // peer turned video off
                case 4:
                    mView.peerVideoOff();
                    break;
                // peer turned video on
                case 3:
                    mView.peerVideoOn();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 挂断电话对方挂断的时候走这个观察者
     */
    private final Observer<AVChatCommonEvent> callHangupObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent info) {
            // The type mapping mirrors the local-phone case from the peer's side: on an unanswered
            // incoming call the peer was the caller, so "caller_hangup"; on an outgoing call the
            // peer refused, so "reject". The peer is marked as hung up before the view closes with
            // code 2.
            if (mView == null) return;
            if (mView.getCallConfig().chatId == info.getChatId()) {
                AvCallConfig callConfig = mView.getCallConfig();
                onHangUp(0, callConfig.otherUserInfo == null ? null : callConfig.otherUserInfo.userid,
                        callConfig.isCallEstablish ? "success" : callConfig.isIncomingCall ? "caller_hangup" : "reject", callConfig.chatId);
                mView.setOtherHangUp(true);
                mView.closeSessions(2);
            }
        }
    };

    private final Observer<AVChatOnlineAckEvent> onlineAckObserver = new Observer<AVChatOnlineAckEvent>() {
        @Override
        public void onEvent(AVChatOnlineAckEvent ackInfo) {
            if (mView == null) return;
            // Fires when another device of the same account handled the call; only client types 1,
            // 2, 4, 16 and 64 produce a tip, but the view closes with -1 in every matching case.
            if (mView.getCallConfig().chatId == ackInfo.getChatId()) {
                AVChatSoundPlayer.instance().stop();
                String client = null;
                // client type of the device that handled the call
                switch (ackInfo.getClientType()) {
                    case 1:
                        client = "Android";
                        break;
                    case 4:
                        client = "Windows";
                        break;
                    case 64:
                        client = "Mac";
                        break;
                    case 2:
                        client = "iOS";
                        break;
                    case 16:
                        client = "Web";
                        break;
                    default:
                        break;
                }
                if (client != null) {
                    // Only the agree event gets the accepted wording; any other event is worded as
                    // a rejection.
                    String option = ackInfo.getEvent() == AVChatEventType.CALLEE_ONLINE_CLIENT_ACK_AGREE ? "接听！" : "拒绝！";
                    mView.onTipMsg("通话已在" + client + "端被" + option);
                }
                mView.closeSessions(-1);
            }
        }
    };


    public void setOpenBeauty(boolean isOpenBeauty) {
        this.isOpenBeauty = isOpenBeauty;
    }

    public boolean isOpenBeauty() {
        return isOpenBeauty;
    }

    /**
     * Together with setOpenBeauty, this sets the condition that onVideoFrameFilter reads.
     */
    public void setMuteBeauty(boolean muteBeauty) {
        this.isMuteBeauty = muteBeauty;
    }

    /*
      注册音视频通话的监听
     */
    public void registerNetCallObserver(boolean register, boolean isIncomeCall) {
        // The same register flag goes to every subscription, so one call with false undoes the
        // whole set; isIncomeCall is used only by the timeout observer.
        AVChatManager.getInstance().observeAVChatState(this, register);
        // 监听对方接听、拒绝、忙
        AVChatManager.getInstance().observeCalleeAckNotification(callAckObserver, register);
        AVChatManager.getInstance().observeControlNotification(callControlObserver, register);
        AVChatManager.getInstance().observeHangUpNotification(callHangupObserver, register);
        AVChatManager.getInstance().observeOnlineAckNotification(onlineAckObserver, register);
        // 监听对方长时间未接听拒绝挂断
        AVChatTimeoutObserver.getInstance().observeTimeoutNotification(timeoutObserver, register, isIncomeCall);
        PhoneCallStateObserver.getInstance().observeAutoHangUpForLocalPhone(autoHangUpForLocalPhoneObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);
    }

    /*
      发起呼叫
     */
    public void startCall(String account, AVChatType callType) {
        // The view is checked again inside each callback because it may have detached while the
        // call request was pending.
        AvController.getInstance().doCalling(account, callType, new AvController.AVChatControllerCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                if (mView != null) {
                    mView.startCallSuccess(data);
                }
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                if (mView != null) {
                    mView.startCallFailed(errorMsg);
                }
            }
        });
    }

    /*
     挂断电话
     @param code 挂断类型
      */
    public void onHangUp(int code, String userId, String hangUpType, long chatId) {
        // Callers pair this with a closeSessions call on the view using a matching code, for
        // example 6 for busy and 5 for reject.
        AvController.getInstance().hangUp(code, chatId);
    }

    /*
      接受呼叫
      @param callType 音频通话或视频通话
     */
    public void acceptInvite(AVChatType callType, long chatId) {
        // Success and failure are relayed to the view only if it is still attached when the answer
        // arrives.
        AvController.getInstance().receive(chatId, callType, new AvController.AVChatControllerCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (mView != null) {
                    mView.acceptSuccess();
                }
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                if (mView != null) {
                    mView.acceptInviteFailed(errorMsg);
                }
            }
        });
    }

    @Override
    public void onAudioDeviceChanged(int device, Set<Integer> availables, boolean shouldSelect) {

    }

    @Override
    public void onAudioMixingEvent(int event) {

    }

    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {

    }

    /**
     * 加入房间
     *
     * @param account 用户id
     */
    @Override
    public void onUserJoined(String account) {
        if (mView != null) {
            mView.onUserJoin(account);
        }
    }

    /**
     * 当其他人离开房间是收到回调
     *
     * @param account 用户id
     */
    @Override
    public void onUserLeave(String account, int event) {
        // A peer leaving the channel is handled like a peer hang-up: the peer is marked as gone,
        // the call hangs up as "success" with code 2, and the view closes with 2.
        if (mView != null) {
            mView.setOtherHangUp(true);
            onHangUp(2, account, "success", mView.getCallConfig().chatId);
            mView.closeSessions(2);
        }
    }

    @Override
    public void onLeaveChannel() {

    }

    @Override
    public void onProtocolIncompatible(int status) {

    }

    /**
     * 与服务器断开连接回调
     */
    @Override
    public void onDisconnectServer(int code) {
        // Only code 11004 ends the call here; every other disconnect code leaves the session open.
        if (code == 11004 && mView != null) {
            onHangUp(2, mView.getCallConfig().mUserInfo == null ? null : mView.getCallConfig().mUserInfo.userid, "success", mView.getCallConfig().chatId);
            mView.closeSessions(2);
        }
    }

    @Override
    public void onNetworkQuality(String account, int quality, AVChatNetworkStats avChatNetWorkStats) {

    }

    /**
     * 会话成功回调
     */
    @Override
    public void onCallEstablished() {
        if (mView != null) {
            // The view is told first; then a stream-start notification carries the callee, call
            // id, chat id as text and stream type, and the timeout observer is unregistered so a
            // connected call cannot time out.
            mView.onCallEstablished();
            AvCallConfig callConfig = mView.getCallConfig();

            NimCustomMsgManager.sendStreamStartNotification(callConfig.calledId, callConfig.callId, String.valueOf(callConfig.chatId), callConfig.getStreamType());
            AVChatTimeoutObserver.getInstance().observeTimeoutNotification(timeoutObserver, false, callConfig.isIncomingCall);
        }
    }


    @Override
    public void onAVRecordingCompletion(String account, String filePath) {
    }

    @Override
    public void onAudioRecordingCompletion(String filePath) {

    }

    @Override
    public void onLowStorageSpaceWarning(long availableSize) {

    }

    @Override
    public void onAudioMixingProgressUpdated(long progressMs, long durationMs) {
    }

    @Override
    public void onAudioEffectPlayEvent(int effectId, int event) {

    }

    @Override
    public void onSessionStats(AVChatSessionStats videoChatSessionStats) {

    }

    @Override
    public void onLiveEvent(int cmd) {

    }

    @Override
    public void onConnectionTypeChanged(int netType) {
    }

    @Override
    public void onAVRecordingStart(String account, String filePath) {

    }

    @Override
    public void onAudioRecordingStart(String filePath) {

    }

    @Override
    public void onAudioEffectPreload(int effectId, int result) {

    }

    @Override
    public void onVideoFpsReported(String account, int fps) {
    }

    @Override
    public boolean onVideoFrameFilter(final AVChatVideoFrame frame, final boolean maybeDualInput) {
        if (isOpenBeauty && !isMuteBeauty) {
        }
        // The flag is cleared at once, so only one frame per request is taken; once outTimes is -1
        // after a successful check, no further frames are taken.
        if (isNeedFaceVerify && outTimes >= 0) {
            isNeedFaceVerify = false;
            mframe = new AVChatVideoFrame();
            // The frame data is copied so the background thread works on its own array, not on the
            // frame passed to this filter.
            mframe.data = Arrays.copyOf(frame.data, frame.data.length);
            mframe.width = frame.width;
            mframe.height = frame.height;
            final AVChatVideoFrame verifyFrame = mframe;

            // The copied I420 frame is converted to JPEG, Base64-encoded and uploaded off this
            // thread; a frame without data is counted as a failed check.
            new Thread() {
                @Override
                public void run() {
                    byte[] jpg = null;
                    if (verifyFrame != null && verifyFrame.data != null) {
                        jpg = YuvCodeUtil.i420ToJPG(Arrays.copyOf(verifyFrame.data, verifyFrame.data.length), verifyFrame.width, verifyFrame.height, true);
                        faceCallVerify(Base64.encodeToString(jpg, Base64.NO_CLOSE));
                    } else {
                        callVerifyFalse();
                    }
                }
            }.start();
        }
        // Returns true for every video frame, whether or not a verification frame was taken.
        return true;
    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame avChatAudioFrame) {
        // Returns false for every audio frame.
        return false;
    }

    @Override
    public void onVideoFrameResolutionChanged(String account, int width, int height, int rotate) {
    }

    @Override
    public void onRemotePublishVideo(String account, int[] videoTypes) {

    }

    @Override
    public void onRemoteUnpublishVideo(String account) {

    }

    @Override
    public void onFirstVideoFrameRendered(String account) {

    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {

    }

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {

    }

    @Override
    public void onDeviceEvent(int code, String desc) {

    }

    @Override
    public void onSubscribeVideoResult(String account, int videoType, int result) {

    }

    @Override
    public void onSubscribeAudioResult(int result) {

    }

    @Override
    public void onUnsubscribeVideoResult(String account, int videoType, int result) {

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

    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {

    }

    @Override
    public boolean onVideoFrameFilter(final VideoFrame videoFrame, VideoFrame[] videoFrames, VideoFilterParameter videoFilterParameter) {
        // Returns false for every frame.
        return false;
    }


    /**
     * 人脸比对
     */
    public int outTimes = 0;
    /**
     * outTimes counts failed face checks and becomes -1 after a success, which stops both counting
     * and new captures; isNeedFaceVerify is set from outside to request one capture and is cleared
     * in onVideoFrameFilter.
     */
    public boolean isNeedFaceVerify = false;

    public void faceCallVerify(String data) {

        // Success sets outTimes to -1 under the presenter's lock, the same monitor that
        // callVerifyFalse holds, so the reset and the increment cannot interleave; an upload error
        // counts as a failure.
        UserBiz.faceCallVerify(data).subscribe(new SingleObserver<VoidObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(VoidObject voidObject) {
                synchronized (AvCallNimPresenter.this) { outTimes = -1; }
            }

            @Override
            public void onError(Throwable e) {
                callVerifyFalse();
            }
        });

    }

    public synchronized void callVerifyFalse() {

        // Example: starting from 0, the third failure shows the no-face tip and the sixth calls
        // sendTipToMan; later failures keep counting but trigger nothing more, and at -1 nothing
        // is counted.
        if (outTimes >= 0) {
            outTimes++;
            if (outTimes == 3 && mView != null) {
                mView.showTipForNoFace();
            }
            if (outTimes == 6 && mView != null) {
                mView.sendTipToMan();
            }
        }
    }

    /**
     * Released in detachView when it is not null.
     */
    private VideoEffect mVideoEffect;

    private int mDropFramesWhenConfigChanged;

    private boolean isFilterTypeSet;

    private int mCurWidth;
    private int mCurHeight;

    /**
     * Sets the drop counter to 2 while holding the presenter's monitor, the same lock used by
     * callVerifyFalse.
     */
    synchronized public void notifyCapturerConfigChange() {
        mDropFramesWhenConfigChanged = 2;
    }
}
