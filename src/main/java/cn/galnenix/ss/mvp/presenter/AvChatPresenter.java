/*
 * Relays speaking-volume reports from the audio/video SDK to a ChatRoomSpeakerView, and keeps two
 * message observers that are built around this presenter. observeAll(true) registers three things
 * with the SDK: the custom-notification observer, the incoming-message observer, and this object
 * as the AV state observer. observeAll(false) removes all three, and detachView does so before
 * handing off to the base class. Of the AV state callbacks only onReportSpeaker does any work. The
 * others are empty, and the three frame filters return false without touching the frame.
 */
package cn.galnenix.ss.mvp.presenter;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nrtc.sdk.common.VideoFilterParameter;
import com.netease.nrtc.sdk.video.VideoFrame;

import cn.galnenix.ss.mvp.view.ChatRoomSpeakerView;
import com.pingan.baselibs.base.mvp.presenter.MvpPresenter;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

/**
 * ════════════════════════════════════════════════════════════════
 * 文件描述：音频聊天的发言指示
 * <p>
 * ════════════════════════════════════════════════════════════════
 */
public class AvChatPresenter extends MvpPresenter<ChatRoomSpeakerView> implements AVChatStateObserver {


    /**
     * detachView cancels this timer and then clears it, so a second detach finds it null and skips
     * the cancel.
     */
    private Timer timer;


    /* 观察者 */
    private Observer<CustomNotification> commandObserver;  // 接收到自定义通知
    private Observer<List<IMMessage>> incomingMessageObserver;  // 接收到的消息


    /**
     * Both observers are built once and kept in fields, because the SDK unregisters a listener by
     * the instance it was registered with. Passing this lets each observer call back into the
     * presenter.
     */
    public AvChatPresenter() {
        incomingMessageObserver = new AvChatMessageObserver(this);
        commandObserver = new AvChatCommandObserver(this);
    }

    @Override
    public void detachView() {
        // 取消定时器
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Listeners are removed before super.detachView, so SDK callbacks stop reaching this
        // presenter before the base class finishes detaching. They are only active if
        // observeAll(true) was called earlier.
        observeAll(false);
        super.detachView();
    }

    /**
     * 注销或设置观察者
     */
    public void observeAll(boolean enable) {
        // 注册自定义通知的接收观察者
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, enable);
        // 接收到的消息
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, enable);
        // 注册或注销音视频状态监听
        AVChatManager.getInstance().observeAVChatState(this, enable);
    }

    /**
     * This empty callback and the ones below exist only to satisfy AVChatStateObserver. Call
     * setup, channel, video, recording, device and network events are all ignored here.
     */
    @Override
    public void onCallEstablished() {
    }

    @Override
    public void onDeviceEvent(int code, String desc) {
    }

    @Override
    public void onAudioEffectPreload(int effectId, int result) {
    }

    @Override
    public void onConnectionTypeChanged(int netType) {
    }

    @Override
    public void onAudioMixingEvent(int event) {
    }

    @Override
    public void onAudioEffectPlayEvent(int effectId, int event) {
    }

    /**
     * Like the two video frame filters below, this does nothing with the frame and simply returns
     * false.
     */
    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame avChatAudioFrame) {
        return false;
    }

    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {

    }

    @Override
    public void onLeaveChannel() {

    }

    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame videoFrame,boolean maybeDualInput) {
        return false;
    }

    @Override
    public void onVideoFrameResolutionChanged(String account, int width, int height, int rotate) {

    }

    @Override
    public boolean onVideoFrameFilter(VideoFrame videoFrame, VideoFrame[] videoFrames, VideoFilterParameter videoFilterParameter) {
        return false;
    }

    @Override
    public void onVideoFpsReported(String account, int fps) {

    }

    /**
     * 用户加入
     *
     * @param account 用户id
     */
    @Override
    public void onUserJoined(String account) {

    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {
    }

    @Override
    public void onFirstVideoFrameRendered(String account) {
    }

    @Override
    public void onPublishVideoResult(int result) {
    }

    /**
     * Users who leave are not tracked here. The view learns about speakers only through the volume
     * reports in onReportSpeaker.
     */
    @Override
    public void onUserLeave(String account, int event) {
    }

    @Override
    public void onRemotePublishVideo(String account, int[] videoTypes) {
    }

    @Override
    public void onRemoteUnpublishVideo(String account) {
    }

    @Override
    public void onSubscribeVideoResult(String account, int subscriberType, int result) {
    }

    @Override
    public void onSubscribeAudioResult(int result) {
    }

    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {

    }

    @Override
    public void onAudioMixingProgressUpdated(long progressMs, long durationMs) {

    }

    @Override
    public void onAVRecordingStart(String account, String filePath) {

    }

    @Override
    public void onAVRecordingCompletion(String account, String filePath) {

    }

    @Override
    public void onLiveEvent(int event) {

    }

    @Override
    public void onAudioDeviceChanged(int type, Set<Integer> devices, boolean isPrevious) {
    }

    @Override
    public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {
    }

    /**
     * 语音音量实时更新
     *
     * @param volumes 各用户的音量
     */
    @Override
    public void onReportSpeaker(Map<String, Integer> volumes, int mixedAudioVolume) {
        // volumes maps each account to its current level, and mixedAudioVolume is the level of the
        // mix. Both reach the view unchanged, with no threshold or filtering, so deciding who
        // counts as speaking is left to the view.
        mView.onReportSpeaker(volumes, mixedAudioVolume);
    }

    @Override
    public void onAudioRecordingCompletion(String filePath) {
    }

    @Override
    public void onAudioRecordingStart(String filePath) {
    }

    @Override
    public void onDisconnectServer(int code) {
    }

    @Override
    public void onSessionStats(AVChatSessionStats sessionStats) {
    }

    @Override
    public void onLowStorageSpaceWarning(long availableSize) {
    }

    @Override
    public void onProtocolIncompatible(int incompatible) {
    }

    @Override
    public void onUnpublishVideoResult(int result) {
    }

    @Override
    public void onUnsubscribeVideoResult(String account, int subscriberType, int result) {

    }

    @Override
    public void onUnsubscribeAudioResult(int result) {
    }

}
