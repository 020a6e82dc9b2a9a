// Stands in for the IM SDK's AVChatStateObserver (the served 3.2.0 SDK lacks most members the app calls; no media here).
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nrtc.sdk.common.VideoFilterParameter;
import com.netease.nrtc.sdk.video.VideoFrame;

import java.util.Map;
import java.util.Set;

/**
 * Events of the legacy audio/video call engine. Every event has an empty default, so an
 * implementer overrides what it needs. The stand-in engine carries no media and raises none of
 * the media events.
 */
public interface AVChatStateObserver {
    default void onTakeSnapshotResult(String account, boolean success, String file) {
    }

    default void onAVRecordingCompletion(String account, String filePath) {
    }

    default void onAVRecordingStart(String account, String filePath) {
    }

    default void onAudioRecordingCompletion(String filePath) {
    }

    default void onAudioRecordingStart(String filePath) {
    }

    default void onLowStorageSpaceWarning(long availableSize) {
    }

    default void onAudioMixingProgressUpdated(long progressMs, long durationMs) {
    }

    default void onAudioMixingEvent(int event) {
    }

    default void onAudioEffectPreload(int effectId, int result) {
    }

    default void onAudioEffectPlayEvent(int effectId, int event) {
    }

    default void onPublishVideoResult(int result) {
    }

    default void onUnpublishVideoResult(int result) {
    }

    default void onSubscribeAudioResult(int result) {
    }

    default void onUnsubscribeAudioResult(int result) {
    }

    default void onSubscribeVideoResult(String account, int videoType, int result) {
    }

    default void onUnsubscribeVideoResult(String account, int videoType, int result) {
    }

    default void onRemotePublishVideo(String account, int[] videoTypes) {
    }

    default void onRemoteUnpublishVideo(String account) {
    }

    default void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {
    }

    default void onUserJoined(String account) {
    }

    default void onUserLeave(String account, int event) {
    }

    default void onLeaveChannel() {
    }

    default void onProtocolIncompatible(int status) {
    }

    default void onDisconnectServer(int code) {
    }

    default void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {
    }

    default void onCallEstablished() {
    }

    default void onDeviceEvent(int code, String desc) {
    }

    default void onConnectionTypeChanged(int netType) {
    }

    default void onFirstVideoFrameAvailable(String account) {
    }

    default void onFirstVideoFrameRendered(String account) {
    }

    default void onVideoFrameResolutionChanged(String account, int width, int height, int rotate) {
    }

    default void onVideoFpsReported(String account, int fps) {
    }

    default boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        return true;
    }

    default boolean onVideoFrameFilter(VideoFrame input, VideoFrame[] outputFrames, VideoFilterParameter filterParameter) {
        return true;
    }

    default boolean onAudioFrameFilter(AVChatAudioFrame frame) {
        return true;
    }

    default void onAudioDeviceChanged(int device, Set<Integer> set, boolean shouldSelect) {
    }

    default void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {
    }

    default void onSessionStats(AVChatSessionStats sessionStats) {
    }

    default void onLiveEvent(int event) {
    }
}
