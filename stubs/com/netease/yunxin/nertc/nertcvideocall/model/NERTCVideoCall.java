// Stands in for the NERTC call kit's NERTCVideoCall (com.netease.yunxin; the call kit is not served here; no media).
package com.netease.yunxin.nertc.nertcvideocall.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The one-to-one call kit, with an in-process switchboard in place of the signalling server and
 * no media. The shared instance is the app's phone, reached at the account its IM client is logged
 * in as; {@link #newPhone(String)} makes another person's phone (for tests). Placing a call asks
 * the token service (if any) for a token, joins a new channel, reports it and rings the callee:
 * the app's phone opens the UIService's call screen with the kit's invitation extras, another
 * phone tells its delegates onInvited. A busy callee answers onUserBusy; a callee nobody can reach
 * never answers. Either way, an unanswered call ends with timeOut() on both sides. Accepting joins
 * the invitation's channel and each side sees the other enter (onUserEnter); rejecting and
 * cancelling reach the other side (onRejectByUserId, onCancelByUserId); hanging up and leaving a
 * call in progress reach it as onCallEnd and onUserLeave. Every callback and delegate event comes
 * on the main thread.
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
    /** The other phones by account (newPhone). */
    private static final java.util.Map<String, NERTCVideoCall> PHONES = new java.util.concurrent.ConcurrentHashMap<>();

    private enum State { IDLE, CALLING, RINGING, IN_CALL }

    /** The phone's account; null for the app's phone, which is at its IM client's account. */
    private final String account;
    /** The other side of the call that is ringing or going on. */
    private NERTCVideoCall peer;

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

    private NERTCVideoCall(String account) {
        this.account = account;
    }

    /** Another person's phone, at the account (the other side of a call in a test). */
    public static NERTCVideoCall newPhone(String account) {
        NERTCVideoCall phone = new NERTCVideoCall(account);
        phone.context = new android.content.ContextWrapper(null);
        PHONES.put(account, phone);
        return phone;
    }

    private String account() {
        return account != null ? account : com.netease.nimlib.sdk.NIMClient.getCurrentAccount();
    }

    private static NERTCVideoCall phoneOf(String account) {
        if (account == null) {
            return null;
        }
        NERTCVideoCall phone = PHONES.get(account);
        if (phone == null) {
            synchronized (NERTCVideoCall.class) {
                phone = sharedInstance;
            }
            if (phone != null && !account.equals(phone.account())) {
                phone = null;
            }
        }
        return phone;
    }

    public static synchronized NERTCVideoCall sharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new NERTCVideoCall(null);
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
     * Calls userId: joins a new channel of the given type as selfUserId, reports it, and rings the
     * callee's phone until it answers or the time-out.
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
                            NERTCVideoCall callee;
                            synchronized (NERTCVideoCall.this) {
                                if (pendingTimeOut != this) {
                                    return;
                                }
                                pendingTimeOut = null;
                                callee = peer;
                                endCall();
                            }
                            if (callee != null && callee.endIf(NERTCVideoCall.this, State.RINGING)) {
                                for (NERTCCallingDelegate delegate : callee.delegates) {
                                    delegate.timeOut();
                                }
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
                ring(userId, selfUserId, type);
            }
        }, callBack);
    }

    /** Rings the callee's phone with this call's invitation; a busy phone answers busy. */
    private void ring(final String userId, String selfUserId, ChannelType type) {
        NERTCVideoCall callee = phoneOf(userId);
        if (callee == null) {
            return;
        }
        String requestId = UUID.randomUUID().toString();
        String from = selfUserId != null ? selfUserId : account();
        synchronized (callee) {
            if (callee.state != State.IDLE) {
                callee = null;
            } else {
                callee.state = State.RINGING;
                callee.peer = this;
                callee.channelId = channelId;
            }
        }
        if (callee == null) {
            for (NERTCCallingDelegate delegate : delegates) {
                delegate.onUserBusy(userId);
            }
            return;
        }
        synchronized (this) {
            peer = callee;
        }
        UIService ui = callee.options == null ? null : callee.options.uiService;
        if (ui != null) {
            Class screen = type == ChannelType.AUDIO ? ui.getOneToOneAudioChat() : ui.getOneToOneVideoChat();
            android.content.Intent intent = new android.content.Intent(callee.context, screen);
            intent.putExtra("invent_channel_type", type.getValue());
            intent.putExtra("invent_fromAccountId", from);
            intent.putExtra("invent_channelId", channelId);
            intent.putExtra("invent_requestId", requestId);
            intent.putExtra("invent_call_received", true);
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            callee.context.startActivity(intent);
        }
        InvitedEvent event = new InvitedEvent(new ChannelBaseInfo(channelId, type), from, requestId);
        for (NERTCCallingDelegate delegate : callee.delegates) {
            delegate.onInvited(event);
        }
    }

    /**
     * Accepts an invitation: joins its channel as selfUserId, reports it, and the two sides see
     * each other enter (onUserEnter).
     */
    public void accept(final InviteParamBuilder invite, final String selfUserId, final JoinChannelCallBack callBack) {
        synchronized (this) {
            if (context == null) {
                failJoin(callBack, "video call not set up", ERR_NOT_SET_UP);
                return;
            }
            if (invite == null || invite.getChannelId() == null
                    || (state == State.RINGING && !invite.getChannelId().equals(channelId))) {
                failJoin(callBack, "no such invitation", ERR_NO_CALL);
                return;
            }
            if (state != State.IDLE && state != State.RINGING) {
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
                NERTCVideoCall caller;
                synchronized (NERTCVideoCall.this) {
                    if (state != State.IN_CALL) {
                        return;
                    }
                    channelId = invite.getChannelId();
                    caller = peer;
                    if (caller != null) {
                        synchronized (caller) {
                            if (caller.peer != NERTCVideoCall.this || caller.state != State.CALLING) {
                                caller = null;
                            } else {
                                caller.state = State.IN_CALL;
                                if (caller.pendingTimeOut != null) {
                                    handler.removeCallbacks(caller.pendingTimeOut);
                                    caller.pendingTimeOut = null;
                                }
                                cid = caller.cid;
                            }
                        }
                    }
                    if (caller == null) {
                        cid = NEXT_CID.incrementAndGet();
                    }
                    info = new ChannelFullInfo(new ChannelBaseInfo(channelId, ChannelType.CUSTOM));
                    joined = cid;
                }
                if (callBack != null) {
                    callBack.onJoinChannel(info, joined);
                }
                for (NERTCCallingDelegate delegate : delegates) {
                    delegate.onUserEnter(invite.getAccount());
                }
                if (caller != null) {
                    String me = selfUserId != null ? selfUserId : account();
                    for (NERTCCallingDelegate delegate : caller.delegates) {
                        delegate.onUserEnter(me);
                    }
                }
            }
        }, callBack);
    }

    /** Turns an invitation down; the caller is told onRejectByUserId. */
    public void reject(InviteParamBuilder invite, RequestCallback<Void> callback) {
        NERTCVideoCall caller;
        synchronized (this) {
            caller = state == State.RINGING ? peer : null;
            if (state == State.RINGING) {
                endCall();
            }
        }
        succeed(callback);
        if (caller != null && caller.endIf(this, State.CALLING)) {
            tell(caller, "reject");
        }
    }

    /** Cancels the outgoing call that is ringing; the callee is told onCancelByUserId. */
    public void cancel(RequestCallback<Void> callback) {
        boolean ringing;
        NERTCVideoCall callee;
        synchronized (this) {
            ringing = state == State.CALLING;
            callee = peer;
        }
        if (ringing) {
            endCall();
            succeed(callback);
            if (callee != null && callee.endIf(this, State.RINGING)) {
                tell(callee, "cancel");
            }
        } else {
            fail(callback, ERR_NO_CALL);
        }
    }

    /** Hangs up the call in the channel (the current one when channelId is null); the other side is told onCallEnd. */
    public void hangup(String channelId, RequestCallback<Void> callback) {
        boolean current;
        NERTCVideoCall other;
        synchronized (this) {
            current = state != State.IDLE && (channelId == null || channelId.equals(this.channelId));
            other = peer;
        }
        if (current) {
            endCall();
            succeed(callback);
            if (other != null && other.endIf(this, State.IN_CALL)) {
                tell(other, "end");
            }
        } else {
            fail(callback, ERR_NO_CALL);
        }
    }

    /** Leaves the channel, if in one; the other side of a call in progress is told onUserLeave. */
    public void leave(RequestCallback<Void> callback) {
        NERTCVideoCall other;
        synchronized (this) {
            other = state == State.IN_CALL ? peer : null;
        }
        endCall();
        succeed(callback);
        if (other != null && other.endIf(this, State.IN_CALL)) {
            tell(other, "leave");
        }
    }

    /** Ends this phone's call if it is with the phone and in the state; whether it was. */
    private synchronized boolean endIf(NERTCVideoCall with, State in) {
        if (peer != with || state != in) {
            return false;
        }
        endCall();
        return true;
    }

    /** Tells the other phone's delegates, on the main thread, what this side did. */
    private void tell(final NERTCVideoCall other, final String what) {
        final String me = account();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (NERTCCallingDelegate delegate : other.delegates) {
                    if ("reject".equals(what)) {
                        delegate.onRejectByUserId(me);
                    } else if ("cancel".equals(what)) {
                        delegate.onCancelByUserId(me);
                    } else if ("end".equals(what)) {
                        delegate.onCallEnd(me);
                    } else {
                        delegate.onUserLeave(me);
                    }
                }
            }
        });
    }

    private synchronized void endCall() {
        if (pendingTimeOut != null) {
            handler.removeCallbacks(pendingTimeOut);
            pendingTimeOut = null;
        }
        state = State.IDLE;
        channelId = null;
        peer = null;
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
