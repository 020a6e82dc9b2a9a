// Stands in for the IM SDK's AVChatManager (the served 3.2.0 SDK lacks most members the app calls; no media here).
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.local.LocalClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The legacy audio/video call engine, as a plain state holder: it keeps the mute and speaker
 * switches the app flips and reads back, and the observers it registers, and carries no media
 * (engine, video, preview, renderers and parameters are accepted and do nothing). No call is ever in progress (current chat id 0); a hang-up succeeds at once.
 * No call reaches anyone: placing one fails as the peer is unreachable, no incoming call is ever
 * raised, and answering a call that is not there fails; a snapshot is never taken.
 */
public class AVChatManager {
    private static final AVChatManager INSTANCE = new AVChatManager();

    private final List<AVChatStateObserver> stateObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AVChatCalleeAckEvent>> calleeAckObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AVChatControlEvent>> controlObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AVChatCommonEvent>> hangUpObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AVChatOnlineAckEvent>> onlineAckObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AVChatData>> incomingCallObservers = new CopyOnWriteArrayList<>();

    /** The called account cannot be reached (not online, no one to ring). */
    public static final int CODE_PEER_UNREACHABLE = 11001;

    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private boolean microphoneMute;
    private boolean speaker;
    private long currentChatId;

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (!register) {
            stateObservers.remove(observer);
        } else if (!stateObservers.contains(observer)) {
            stateObservers.add(observer);
        }
    }

    public void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        LocalClient.register(calleeAckObservers, observer, register);
    }

    public void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register) {
        LocalClient.register(controlObservers, observer, register);
    }

    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        LocalClient.register(hangUpObservers, observer, register);
    }

    public void observeOnlineAckNotification(Observer<AVChatOnlineAckEvent> observer, boolean register) {
        LocalClient.register(onlineAckObservers, observer, register);
    }

    /** Registers for incoming calls; the stand-in has no one to call in, so none is raised. */
    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        LocalClient.register(incomingCallObservers, observer, register);
    }

    /** Places a call to account; fails on the main thread, as there is no one to reach. */
    public void call2(String account, AVChatType callType, AVChatNotifyOption notifyOption,
                      final AVChatCallback<AVChatData> callback) {
        fail(callback, CODE_PEER_UNREACHABLE);
    }

    /** Answers the incoming call chatId; fails on the main thread, as no such call is there. */
    public void accept2(long chatId, final AVChatCallback<Void> callback) {
        fail(callback, ResponseCode.RES_ENONEXIST);
    }

    /** Takes a picture of account's video; there is no video, so no picture and no result. */
    public boolean takeSnapshot(String account) {
        return false;
    }

    private static <T> void fail(final AVChatCallback<T> callback, final int code) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(code);
            }
        });
    }

    public boolean enableRtc() {
        return true;
    }

    /** Leaves the call, if any. */
    public synchronized boolean disableRtc() {
        currentChatId = 0;
        return true;
    }

    public boolean enableVideo() {
        return true;
    }

    public boolean disableVideo() {
        return true;
    }

    public void setupVideoCapturer(AVChatCameraCapturer capturer) {
    }

    public void setParameters(AVChatParameters parameters) {
    }

    public boolean startVideoPreview() {
        return true;
    }

    public boolean stopVideoPreview() {
        return true;
    }

    public boolean setupLocalVideoRender(AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
        return true;
    }

    public boolean setupRemoteVideoRender(String account, AVChatSurfaceViewRenderer render, boolean mirror,
                                          int scalingType) {
        return true;
    }

    public synchronized void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public synchronized boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public synchronized void muteLocalVideo(boolean mute) {
        localVideoMuted = mute;
    }

    public synchronized boolean isLocalVideoMuted() {
        return localVideoMuted;
    }

    public synchronized void setMicrophoneMute(boolean mute) {
        microphoneMute = mute;
    }

    public synchronized boolean isMicrophoneMute() {
        return microphoneMute;
    }

    public synchronized void setSpeaker(boolean on) {
        speaker = on;
    }

    public synchronized boolean speakerEnabled() {
        return speaker;
    }

    public void selectAudioDevice(int device) {
    }

    /** Id of the call in progress; 0 as the stand-in never has one. */
    public synchronized long getCurrentChatId() {
        return currentChatId;
    }

    /** Hangs up the call; succeeds at once, on the main thread. */
    public void hangUp2(long chatId, final AVChatCallback<Void> callback) {
        synchronized (this) {
            if (chatId == currentChatId) {
                currentChatId = 0;
            }
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(null);
                }
            });
        }
    }
}
