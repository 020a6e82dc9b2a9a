/*
 * Connects the call SDK's event sources to an AVChatView. Custom notifications are parsed into
 * BaseCustomMsg objects. Control events are filtered to the current chat and mapped to peer video
 * on or off, and a few state callbacks are forwarded. Each call into the view is guarded by a null
 * check on mView, so events that arrive after the view is gone are dropped. Listening starts with
 * subscribeAllEvents(true). Teardown uses subscribeAllEvents(false), or unsubscribeCallEvents plus
 * subscribeCommands(false). stopVideoChat shuts down local preview, video and RTC in that order.
 */
package cn.galnenix.ss.mvp.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.netease.nim.uikit.rabbit.custommsg.CustomMsgParser;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nrtc.sdk.common.VideoFilterParameter;
import com.netease.nrtc.sdk.video.VideoFrame;
import com.pingan.baselibs.base.mvp.presenter.BasePresenter;

import java.util.Map;
import java.util.Set;

import cn.galnenix.ss.mvp.view.AVChatView;

/**
 * AVChat
 *
 */
public class AVChatPresenter<K extends AVChatView> extends BasePresenter<K> implements AVChatStateObserver {

    /**
     * K lets subclasses bind a narrower AVChatView while reusing these observer callbacks.
     */
    public AVChatPresenter(K view) {
        super(view);
    }

    /**
     * true attaches and false detaches all three observers. Calling it with false is needed to
     * remove this presenter from the SDK observer lists.
     */
    public void subscribeAllEvents(boolean register) {
        // Registers or removes the same commandObserver field that subscribeCommands uses, so
        // either method can undo the other's registration of it.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);
        AVChatManager.getInstance().observeControlNotification(callControlObserver, register);
        // Passes this presenter itself, since it implements AVChatStateObserver, so the overrides
        // below are what receive the state events.
        AVChatManager.getInstance().observeAVChatState(this, register);
    }

    /**
     * The custom notification observer stays registered here; commands keep arriving until
     * subscribeCommands(false).
     */
    public void unsubscribeCallEvents() {
        // Removes the state observer and the control observer with the same instances that
        // subscribeAllEvents registered.
        AVChatManager.getInstance().observeAVChatState(this, false);
        AVChatManager.getInstance().observeControlNotification(callControlObserver, false);
    }

    /**
     * 处理音视频通话中的自定义接收通知
     *
     *
     */
    public void subscribeCommands(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);
    }

    // 收到消息更新
    Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
        // Runs once for each incoming custom notification while commandObserver is registered.
        @Override
        public void onEvent(CustomNotification customNotification) {
            // Notifications that arrive after the view is detached are dropped.
            if (customNotification == null || mView == null) {
                return;
            }
            String content = customNotification.getContent();
            // This log runs before the emptiness check, so null or empty content is also logged,
            // at error level.
            Log.e("onNewNotification","content = "+content);
            if (!TextUtils.isEmpty(content)) {
                // Content that does not parse gives null and is ignored.
                BaseCustomMsg baseCustomMsg = CustomMsgParser.parseMsg(content);
                if (baseCustomMsg != null) {
                    // Hands the parsed message to the view unchanged; the view decides what each
                    // message type means.
                    mView.onNewNotification(baseCustomMsg);
                }
            }
        }
    };

    /**
     * Stored in a field so that registering and removing it always pass the same observer
     * instance.
     */
    Observer<AVChatControlEvent> callControlObserver = new Observer<AVChatControlEvent>() {
        @Override
        public void onEvent(AVChatControlEvent netCallControlNotification) {
            // Control events for any chat other than the current one are ignored.
            if (AVChatManager.getInstance().getCurrentChatId() != netCallControlNotification.getChatId()) {
                return;
            }

            // The chat id filter runs before this view check, so events for other chats are
            // discarded even while a view exists.
            if (mView == null) {
                return;
            }

            // Only these two commands reach the view; every other control command is ignored.
            switch (netCallControlNotification.getControlCommand()) {
                // 对方关闭视频
                case 4:
                    // For example, a command of 4 for the current chat id calls peerVideoOff,
                    // while a command of 4 for another chat id already returned above.
                    mView.peerVideoOff();
                    break;
                // 对方打开视频
                case 3:
                    mView.peerVideoOn();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Steps run in this order. If one throws, the remaining steps are skipped and the exception is
     * only printed.
     */
    public void stopVideoChat(String avChatId) {
        // The avChatId argument is not read; teardown always acts on the SDK singleton's current
        // session.
        try {
            AVChatManager.getInstance().stopVideoPreview();// 关闭本地预览
            AVChatManager.getInstance().disableVideo();
            // RTC is disabled only after preview and video are stopped; an exception earlier in
            // the block leaves RTC enabled.
            AVChatManager.getInstance().disableRtc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }






    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {
        // Only non-200 join results are forwarded; a successful join produces no view call.
        if (code != 200) {
            if(mView != null) {
                // The join code is passed through unchanged, so a join with code 200 reaches no
                // view method, while a code of 101 calls onRemoteStatusChanged(101).
                mView.onRemoteStatusChanged(code);
            }
        }
    }

    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        if (mView != null) {
            // The view's boolean answer becomes this callback's return value to the SDK, so the
            // view fully controls the result whenever it is present.
            return mView.onVideoFrameFilter(frame, maybeDualInput);
        }

        // Without a view, the frame filter returns false.
        return false;
    }

    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {
        if (mView != null) {
            // Forwards the account, success flag and file path as received, including failed
            // snapshots.
            mView.onTakeSnapshotResult(account, success, file);
        }
    }

    /**
     * The empty overrides below exist only to satisfy AVChatStateObserver; those events are
     * ignored.
     */
    @Override
    public void onConnectionTypeChanged(int netType) {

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
    public void onFirstVideoFrameAvailable(String account) {

    }

    @Override
    public void onVideoFpsReported(String account, int fps) {

    }

    @Override
    public void onUserJoined(String account) {
        if (mView != null) {
            // Forwards the joining account unchanged; there is no check for duplicate or repeated
            // joins.
            mView.onUserJoined(account);
        }
    }

    @Override
    public void onUserLeave(String account, int event) {
        if (mView != null) {
            // Both the account and the leave event code reach the view as received, so the view
            // must read the event code itself.
            mView.onUserLeave(account, event);
        }
    }

    @Override
    public void onProtocolIncompatible(int status) {

    }

    @Override
    public void onDisconnectServer(int event) {
        if (mView != null) {
            // Forwards the disconnect event code without acting on the call; the view handles any
            // teardown, for example by calling stopVideoChat.
            mView.onDisconnectServer(event);
        }
    }

    @Override
    public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {

    }

    @Override
    public void onCallEstablished() {
        if (mView != null) {
            // Takes no arguments; the view is only told that the call is now established.
            mView.onCallEstablished();
        }
    }

    @Override
    public void onDeviceEvent(int code, String desc) {
        // Only device event code 1110 is forwarded; other codes are ignored.
        if (mView != null && code == 1110) {
            // The device event description is dropped; the view receives a call with no arguments
            // and must re-read the capturer configuration itself.
            mView.notifyCapturerConfigChange();
        }
    }

    @Override
    public void onFirstVideoFrameRendered(String account) {

    }

    @Override
    public void onVideoFrameResolutionChanged(String account, int width, int height, int rotate) {

    }

    @Override
    public boolean onVideoFrameFilter(VideoFrame videoFrame, VideoFrame[] videoFrames, VideoFilterParameter parameter) {
        // This overload always returns false without consulting the view.
        return false;
    }

    @Override
    public void onAudioRecordingStart(String filePath) {

    }

    @Override
    public void onAVRecordingStart(String account, String filePath) {

    }

    @Override
    public void onSessionStats(AVChatSessionStats sessionStats) {

    }

    @Override
    public void onLiveEvent(int event) {

    }

    @Override
    public void onAudioMixingEvent(int event) {

    }

    @Override
    public void onAudioEffectPlayEvent(int id, int event) {

    }

    @Override
    public void onAudioEffectPreload(int id, int code) {

    }

    @Override
    public void onAudioDeviceChanged(int device, Set<Integer> availables, boolean isDown) {

    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame frame) {
        // Like the VideoFrame overload, this returns false without consulting the view or reading
        // the audio frame.
        return false;
    }

    @Override
    public void onAudioMixingProgressUpdated(long position, long duration) {

    }

    @Override
    public void onSubscribeAudioResult(int additionalCode) {

    }

    @Override
    public void onUnsubscribeAudioResult(int additionalCode) {

    }

    /**
     * Leaving the channel does not reach the view; departures are forwarded only through
     * onUserLeave and onDisconnectServer.
     */
    @Override
    public void onLeaveChannel() {

    }

    @Override
    public void onPublishVideoResult(int reason) {

    }

    @Override
    public void onUnpublishVideoResult(int reason) {

    }

    @Override
    public void onSubscribeVideoResult(String account, int reason, int additionalCode) {

    }

    @Override
    public void onUnsubscribeVideoResult(String account, int reason, int additionalCode) {

    }

    /**
     * Speaker energy reports are ignored, so the view gets no active-speaker information from this
     * presenter.
     */
    @Override
    public void onReportSpeaker(Map<String, Integer> map, int mixedEnergy) {

    }

    @Override
    public void onRemotePublishVideo(String userId, int[] additionalCodes) {

    }

    @Override
    public void onRemoteUnpublishVideo(String userId) {

    }
}
