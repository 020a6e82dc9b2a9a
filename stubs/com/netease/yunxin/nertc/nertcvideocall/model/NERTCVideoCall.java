// Stands in for the NERTC call kit's NERTCVideoCall (com.netease.yunxin; the call kit is not served here; no media).
package com.netease.yunxin.nertc.nertcvideocall.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The one-to-one call kit, without a signalling server or media. Placing a call asks the app's
 * token service for a token, joins a new channel and reports it; no one is there to answer, so
 * after the time-out the delegates are told timeOut(). Accepting an invitation asks for a token,
 * joins the invitation's channel, and the inviter, who waits in it, enters (onUserEnter).
 * Rejecting, cancelling, hanging up and leaving succeed and end the call. Every callback and
 * delegate event comes on the main thread.
 */
public class NERTCVideoCall {
    /** Asked to cancel or hang up with no call of that kind going on. */
    public static final int ERR_NO_CALL = 10404;
    /** A call is already going on. */
    public static final int ERR_BUSY = 10409;
    /** The kit has not been set up with setupAppKey. */
    public static final int ERR_NOT_SET_UP = -1;

    private static final long DEFAULT_TIME_OUT = 30 * 1000L;
    private static final AtomicLong NEXT_CID = new AtomicLong(System.currentTimeMillis());

    private static NERTCVideoCall sharedInstance;

    private enum State { IDLE, CALLING, IN_CALL }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<NERTCCallingDelegate> delegates = new CopyOnWriteArrayList<>();

    private Context context;
    private String appKey;
    private VideoCallOptions options;
    private TokenService tokenService;
    private long timeOut = DEFAULT_TIME_OUT;

    private State state = State.IDLE;
    private String channelId;
    private long cid;
    private boolean localAudioMuted;
    private Runnable pendingTimeOut;

    public static synchronized NERTCVideoCall sharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new NERTCVideoCall();
        }
        return sharedInstance;
    }

    /** Ends any call of the shared kit and drops it; the next sharedInstance() is a new one. */
    public static synchronized void destroySharedInstance() {
        if (sharedInstance != null) {
            sharedInstance.endCall();
            sharedInstance.delegates.clear();
            sharedInstance = null;
        }
    }

    public synchronized void setupAppKey(Context context, String appKey, VideoCallOptions options) {
        this.context = context;
        this.appKey = appKey;
        this.options = options;
    }

    /** How long an outgoing call rings before timeOut(), in milliseconds. */
    public synchronized void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    public synchronized void setTokenService(TokenService tokenService) {
        this.tokenService = tokenService;
    }

    public void addDelegate(NERTCCallingDelegate delegate) {
        if (delegate != null && !delegates.contains(delegate)) {
            delegates.add(delegate);
        }
    }

    public void removeDelegate(NERTCCallingDelegate delegate) {
        delegates.remove(delegate);
    }

    /** Id of the current (or last) call's channel session; 0 before any. */
    public synchronized long getCid() {
        return cid;
    }

    public synchronized void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    /**
     * Calls userId: joins a new channel of the given type as selfUserId, reports it, and rings
     * until the time-out, as no one answers.
     */
    public void call(final String userId, final String selfUserId, final ChannelType type,
                     final JoinChannelCallBack callBack) {
        synchronized (this) {
            if (context == null) {
                failJoin(callBack, "video call not set up", ERR_NOT_SET_UP);
                return;
            }
            if (state != State.IDLE) {
                failJoin(callBack, "a call is going on", ERR_BUSY);
                return;
            }
            state = State.CALLING;
        }
        fetchToken(selfUserId, new Runnable() {
            @Override
            public void run() {
                ChannelFullInfo info;
                Long joined;
                synchronized (NERTCVideoCall.this) {
                    if (state != State.CALLING) {
                        return;
                    }
                    channelId = UUID.randomUUID().toString().replace("-", "");
                    cid = NEXT_CID.incrementAndGet();
                    info = new ChannelFullInfo(new ChannelBaseInfo(channelId, type));
                    joined = cid;
                    pendingTimeOut = new Runnable() {
                        @Override
                        public void run() {
                            synchronized (NERTCVideoCall.this) {
                                if (pendingTimeOut != this) {
                                    return;
                                }
                                pendingTimeOut = null;
                                state = State.IDLE;
                            }
                            for (NERTCCallingDelegate delegate : delegates) {
                                delegate.timeOut();
                            }
                        }
                    };
                    handler.postDelayed(pendingTimeOut, timeOut);
                }
                if (callBack != null) {
                    callBack.onJoinChannel(info, joined);
                }
            }
        }, callBack);
    }

    /**
     * Accepts an invitation: joins its channel as selfUserId, reports it, and the inviter, who
     * waits in the channel, enters.
     */
    public void accept(final InviteParamBuilder invite, String selfUserId, final JoinChannelCallBack callBack) {
        synchronized (this) {
            if (context == null) {
                failJoin(callBack, "video call not set up", ERR_NOT_SET_UP);
                return;
            }
            if (invite == null || invite.getChannelId() == null) {
                failJoin(callBack, "no such invitation", ERR_NO_CALL);
                return;
            }
            if (state != State.IDLE) {
                failJoin(callBack, "a call is going on", ERR_BUSY);
                return;
            }
            state = State.IN_CALL;
        }
        fetchToken(selfUserId, new Runnable() {
            @Override
            public void run() {
                ChannelFullInfo info;
                Long joined;
                synchronized (NERTCVideoCall.this) {
                    if (state != State.IN_CALL) {
                        return;
                    }
                    channelId = invite.getChannelId();
                    cid = NEXT_CID.incrementAndGet();
                    info = new ChannelFullInfo(new ChannelBaseInfo(channelId, ChannelType.CUSTOM));
                    joined = cid;
                }
                if (callBack != null) {
                    callBack.onJoinChannel(info, joined);
                }
                for (NERTCCallingDelegate delegate : delegates) {
                    delegate.onUserEnter(invite.getAccount());
                }
            }
        }, callBack);
    }

    /** Turns an invitation down. */
    public void reject(InviteParamBuilder invite, RequestCallback<Void> callback) {
        succeed(callback);
    }

    /** Cancels the outgoing call that is ringing. */
    public void cancel(RequestCallback<Void> callback) {
        boolean ringing;
        synchronized (this) {
            ringing = state == State.CALLING;
        }
        if (ringing) {
            endCall();
            succeed(callback);
        } else {
            fail(callback, ERR_NO_CALL);
        }
    }

    /** Hangs up the call in the channel (the current one when channelId is null). */
    public void hangup(String channelId, RequestCallback<Void> callback) {
        boolean current;
        synchronized (this) {
            current = state != State.IDLE && (channelId == null || channelId.equals(this.channelId));
        }
        if (current) {
            endCall();
            succeed(callback);
        } else {
            fail(callback, ERR_NO_CALL);
        }
    }

    /** Leaves the channel, if in one. */
    public void leave(RequestCallback<Void> callback) {
        endCall();
        succeed(callback);
    }

    private synchronized void endCall() {
        if (pendingTimeOut != null) {
            handler.removeCallbacks(pendingTimeOut);
            pendingTimeOut = null;
        }
        state = State.IDLE;
        channelId = null;
    }

    /** Gets a token for the user from the app's token service, then runs next; without a service, runs next. */
    private void fetchToken(String userId, final Runnable next, final JoinChannelCallBack callBack) {
        TokenService service;
        synchronized (this) {
            service = tokenService;
        }
        if (service == null) {
            handler.post(next);
            return;
        }
        long uid;
        try {
            uid = Long.parseLong(userId);
        } catch (RuntimeException e) {
            uid = 0;
        }
        service.getToken(uid, new RequestCallback<String>() {
            @Override
            public void onSuccess(String token) {
                handler.post(next);
            }

            @Override
            public void onFailed(int code) {
                tokenFailed("getting the channel token failed", code);
            }

            @Override
            public void onException(Throwable exception) {
                tokenFailed("getting the channel token failed: " + exception, ERR_NOT_SET_UP);
            }

            private void tokenFailed(String message, int code) {
                endCall();
                failJoin(callBack, message, code);
            }
        });
    }

    private void failJoin(final JoinChannelCallBack callBack, final String message, final int code) {
        if (callBack == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onJoinFail(message, code);
            }
        });
    }

    private void succeed(final RequestCallback<Void> callback) {
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(null);
            }
        });
    }

    private void fail(final RequestCallback<Void> callback, final int code) {
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(code);
            }
        });
    }
}
