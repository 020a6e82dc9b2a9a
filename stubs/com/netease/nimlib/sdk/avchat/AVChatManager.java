// Stands in for the IM SDK's AVChatManager (the served 3.2.0 SDK lacks most members the app calls; no media here).
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.local.LocalClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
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
 * The legacy audio/video call engine, with an in-process switchboard and no media: it keeps the
 * mute and speaker switches the app flips and reads back, and the observers it registers (engine,
 * video, preview, renderers and parameters are accepted and do nothing). The shared instance is
 * the app's phone, at the account its IM client is logged in as; {@link #newPhone(String)} makes
 * another person's phone (for tests). A call to a phone rings it (its incoming-call observers),
 * or answers busy when it has a call; a call to an account with no phone fails as unreachable.
 * Answering tells the caller (agree) and both sides join (onUserJoined, onCallEstablished);
 * hanging up a ringing incoming call rejects it, any other hang-up reaches the other side's
 * hang-up observers. Answering a call that is not there fails; a snapshot is never taken.
 */
public class AVChatManager {
    private static final AVChatManager INSTANCE = new AVChatManager(null);
    /** The other phones by account (newPhone). */
    private static final java.util.Map<String, AVChatManager> PHONES = new java.util.concurrent.ConcurrentHashMap<>();
    private static final java.util.concurrent.atomic.AtomicLong NEXT_CHAT_ID = new java.util.concurrent.atomic.AtomicLong(5000);

    /** The phone's account; null for the app's phone, at its IM client's account. */
    private final String account;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The other side of the call that rings or goes on, and whether this side is called and has not answered. */
    private AVChatManager peer;
    private boolean ringing;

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

    private AVChatManager(String account) {
        this.account = account;
    }

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    /** Another person's phone, at the account (the other side of a call in a test). */
    public static AVChatManager newPhone(String account) {
        AVChatManager phone = new AVChatManager(account);
        PHONES.put(account, phone);
        return phone;
    }

    private String account() {
        return account != null ? account : com.netease.nimlib.sdk.NIMClient.getCurrentAccount();
    }

    private static AVChatManager phoneOf(String account) {
        AVChatManager phone = account == null ? null : PHONES.get(account);
        if (phone == null && account != null && account.equals(INSTANCE.account())) {
            phone = INSTANCE;
        }
        return phone;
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

    /** Registers for incoming calls (another phone's call2 raises them). */
    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        LocalClient.register(incomingCallObservers, observer, register);
    }

    /**
     * Places a call to account: the call gets its id at once, then the callee's phone rings, or
     * the caller hears busy; an account with no phone can't be reached and the call fails.
     */
    public void call2(final String account, final AVChatType callType, AVChatNotifyOption notifyOption,
                      final AVChatCallback<AVChatData> callback) {
        final AVChatManager callee = phoneOf(account);
        if (callee == null || callee == this) {
            fail(callback, CODE_PEER_UNREACHABLE);
            return;
        }
        final long chatId = NEXT_CHAT_ID.incrementAndGet();
        final boolean busy;
        synchronized (this) {
            currentChatId = chatId;
            peer = callee;
            ringing = false;
        }
        synchronized (callee) {
            busy = callee.currentChatId != 0;
            if (!busy) {
                callee.currentChatId = chatId;
                callee.peer = this;
                callee.ringing = true;
            }
        }
        final String from = account();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(new AVChatData(chatId, account, callType));
                }
                if (busy) {
                    endCall(chatId);
                    for (Observer<AVChatCalleeAckEvent> observer : calleeAckObservers) {
                        observer.onEvent(new AVChatCalleeAckEvent(chatId, account, AVChatEventType.CALLEE_ACK_BUSY));
                    }
                    return;
                }
                for (Observer<AVChatData> observer : callee.incomingCallObservers) {
                    observer.onEvent(new AVChatData(chatId, from, callType));
                }
            }
        });
    }

    /** Answers the incoming call chatId: the caller is told, and both sides join. */
    public void accept2(final long chatId, final AVChatCallback<Void> callback) {
        final AVChatManager caller;
        synchronized (this) {
            caller = ringing && currentChatId == chatId ? peer : null;
            ringing = false;
        }
        if (caller == null) {
            fail(callback, ResponseCode.RES_ENONEXIST);
            return;
        }
        final String me = account();
        final String other = caller.account();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(null);
                }
                for (Observer<AVChatCalleeAckEvent> observer : caller.calleeAckObservers) {
                    observer.onEvent(new AVChatCalleeAckEvent(chatId, me, AVChatEventType.CALLEE_ACK_AGREE));
                }
                for (AVChatStateObserver observer : caller.stateObservers) {
                    observer.onUserJoined(me);
                    observer.onCallEstablished();
                }
                for (AVChatStateObserver observer : stateObservers) {
                    observer.onUserJoined(other);
                    observer.onCallEstablished();
                }
            }
        });
    }

    /** Takes a picture of account's video; there is no video, so no picture and no result. */
    public boolean takeSnapshot(String account) {
        return false;
    }

    private synchronized void endCall(long chatId) {
        if (currentChatId == chatId) {
            currentChatId = 0;
            peer = null;
            ringing = false;
        }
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

    /** Leaves the call, if any, on this side only (the other side is not told). */
    public synchronized boolean disableRtc() {
        endCall(currentChatId);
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

    /** Id of the call that rings or goes on; 0 when none. */
    public synchronized long getCurrentChatId() {
        return currentChatId;
    }

    /**
     * Hangs up the call: a ringing incoming call is rejected (the caller hears so), any other
     * call ends for the other side too (its hang-up observers); succeeds at once, on the main
     * thread.
     */
    public void hangUp2(final long chatId, final AVChatCallback<Void> callback) {
        final AVChatManager other;
        final boolean reject;
        synchronized (this) {
            other = chatId == currentChatId ? peer : null;
            reject = ringing;
        }
        endCall(chatId);
        if (other != null) {
            other.endCall(chatId);
        }
        final String me = account();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(null);
                }
                if (other == null) {
                    return;
                }
                if (reject) {
                    for (Observer<AVChatCalleeAckEvent> observer : other.calleeAckObservers) {
                        observer.onEvent(new AVChatCalleeAckEvent(chatId, me, AVChatEventType.CALLEE_ACK_REJECT));
                    }
                } else {
                    for (Observer<AVChatCommonEvent> observer : other.hangUpObservers) {
                        observer.onEvent(new AVChatCommonEvent(chatId, me));
                    }
                }
            }
        });
    }
}
