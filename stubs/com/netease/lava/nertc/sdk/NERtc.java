// Stands in for the NERTC SDK's NERtc engine (com.netease.lava; the NERTC SDK is not served here; a device, no media).
package com.netease.lava.nertc.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;

/**
 * The real-time audio/video engine, without a server, camera or microphone: it keeps the
 * switches the app sets and reads back, and reports the local user's own join and leave to the
 * callback given to init, on the main thread. The engines of this JVM share their channels: the
 * app's engine (getInstance) and another device's ({@link #newPhone()}, for tests) that join the
 * same channel name see each other join (onUserJoined) and leave (onUserLeave). Methods return 0
 * on success or an error code.
 */
public class NERtc {
    /** The call is in a state that does not allow it (not initialised, not in a channel). */
    public static final int ERR_INVALID_STATE = 30005;

    protected final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Context context;
    private NERtcCallback callback;
    private String channelName;
    private long channelId;
    private boolean localVideoEnabled;
    private boolean localAudioEnabled = true;
    private boolean speakerphoneOn = true;
    private boolean frontCamera = true;
    private NERtcVideoConfig localVideoConfig = new NERtcVideoConfig();

    /** The engines in each channel, by channel name. */
    private static final java.util.Map<String, java.util.List<NERtc>> CHANNELS = new java.util.HashMap<>();
    private long uid;

    protected NERtc() {
    }

    /** Another device's engine (the other side of a call in a test). */
    public static NERtc newPhone() {
        return new NERtc();
    }

    /** Tells the others in the channel that this engine's user joined (and this one who is there), or left. */
    private void announce(String channel, final boolean joined) {
        final java.util.List<NERtc> others;
        synchronized (CHANNELS) {
            java.util.List<NERtc> in = CHANNELS.computeIfAbsent(channel, k -> new java.util.ArrayList<>());
            if (joined) {
                others = new java.util.ArrayList<>(in);
                in.add(this);
            } else {
                in.remove(this);
                others = new java.util.ArrayList<>(in);
            }
        }
        final long me = uid;
        final NERtcCallback mine = callback;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (NERtc other : others) {
                    NERtcCallback theirs = other.callback;
                    if (theirs != null) {
                        if (joined) {
                            theirs.onUserJoined(me);
                        } else {
                            theirs.onUserLeave(me, 0);
                        }
                    }
                    if (joined && mine != null) {
                        mine.onUserJoined(other.uid);
                    }
                }
            }
        });
    }

    public static NERtc getInstance() {
        return NERtcEx.getInstance();
    }

    /** Keeps the context and the callback; the app key is not checked, as there is no server. */
    public synchronized void init(Context context, String appKey, NERtcCallback callback, NERtcOption option) {
        this.context = context;
        this.callback = callback;
    }

    /** Drops the callback and leaves the channel silently. */
    public synchronized void release() {
        if (channelName != null) {
            announce(channelName, false);
        }
        context = null;
        callback = null;
        channelName = null;
        channelId = 0;
        localVideoEnabled = false;
        localAudioEnabled = true;
    }

    /** Joins the named channel as uid; onJoinChannel follows with result 0 and the channel id. */
    public int joinChannel(String token, String channelName, long uid) {
        final NERtcCallback target;
        final long id;
        synchronized (this) {
            if (context == null || channelName == null || channelName.isEmpty()) {
                return ERR_INVALID_STATE;
            }
            if (this.channelName != null) {
                return ERR_INVALID_STATE;
            }
            this.channelName = channelName;
            this.channelId = channelName.hashCode() & 0xffffffffL;
            this.uid = uid;
            target = callback;
            id = channelId;
        }
        announce(channelName, true);
        final long joined = uid;
        if (target != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    target.onJoinChannel(0, id, 0, joined);
                }
            });
        }
        return 0;
    }

    /** Leaves the channel; onLeaveChannel follows with result 0. */
    public int leaveChannel() {
        final NERtcCallback target;
        synchronized (this) {
            if (channelName == null) {
                return ERR_INVALID_STATE;
            }
            announce(channelName, false);
            channelName = null;
            channelId = 0;
            target = callback;
        }
        if (target != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    target.onLeaveChannel(0);
                }
            });
        }
        return 0;
    }

    protected synchronized boolean inChannel() {
        return channelName != null;
    }

    public synchronized int enableLocalVideo(boolean enable) {
        localVideoEnabled = enable;
        return 0;
    }

    public synchronized int enableLocalAudio(boolean enable) {
        localAudioEnabled = enable;
        return 0;
    }

    public synchronized int setSpeakerphoneOn(boolean on) {
        speakerphoneOn = on;
        return 0;
    }

    public synchronized boolean isSpeakerphoneOn() {
        return speakerphoneOn;
    }

    /** Turns to the other camera. */
    public synchronized int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }

    public synchronized int setLocalVideoConfig(NERtcVideoConfig config) {
        if (config == null) {
            return ERR_INVALID_STATE;
        }
        localVideoConfig = config;
        frontCamera = config.frontCamera;
        return 0;
    }

    /** Binds the local video to a view; there is no video, so the view stays empty. */
    public int setupLocalVideoCanvas(NERtcVideoView view) {
        return 0;
    }

    /** Binds a remote user's video to a view; there is no video, so the view stays empty. */
    public int setupRemoteVideoCanvas(NERtcVideoView view, long uid) {
        return 0;
    }

    /** Subscribes to a remote user's video; only allowed in a channel. */
    public int subscribeRemoteVideoStream(long uid, NERtcRemoteVideoStreamType streamType, boolean subscribe) {
        return inChannel() ? 0 : ERR_INVALID_STATE;
    }
}
