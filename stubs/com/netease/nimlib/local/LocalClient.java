// Stands in for the IM SDK: one client of the in-process IM (the app's own, or another made for a test).
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One IM client. NIMClient.getService answers with the services of the app's client;
 * NIMClient.newClient makes another one, logged in as another account, whose services are had
 * with getService on it. All observers of a client are called on the main thread.
 */
public final class LocalClient {
    public final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
    public final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    public final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();
    public final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();
    public final List<Observer<IMMessage>> msgStatusObservers = new CopyOnWriteArrayList<>();

    private final Map<Class<?>, Object> services = new HashMap<>();
    private volatile String account;
    private volatile StatusCode status = StatusCode.UNLOGIN;
    private volatile String chattingAccount;
    private volatile SessionTypeEnum chattingType = SessionTypeEnum.None;

    /**
     * The service of this client of the given type (AuthService, MsgService, MsgServiceObserve,
     * TeamService, FriendService, UserService, ...).
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            try {
                service = clazz.getConstructor(LocalClient.class).newInstance(this);
            } catch (NoSuchMethodException | InstantiationException | IllegalAccessException
                    | InvocationTargetException e) {
                throw new IllegalArgumentException("no IM service " + clazz.getName(), e);
            }
            services.put(clazz, service);
        }
        return (T) service;
    }

    /** The account logged in, or null. */
    public String getAccount() {
        return status == StatusCode.LOGINED ? account : null;
    }

    public StatusCode getStatus() {
        return status;
    }

    public AbortableFuture<LoginInfo> login(final LoginInfo info) {
        final LocalFuture<LoginInfo> future = new LocalFuture<>();
        if (info == null || isEmpty(info.getAccount()) || isEmpty(info.getToken())) {
            setStatus(StatusCode.PWD_ERROR);
            future.complete(ResponseCode.RES_EPASSWORD, null, null);
            return future;
        }
        setStatus(StatusCode.LOGINING);
        LocalServer.get().login(this, info.getAccount());
        future.setOnAbort(new Runnable() {
            @Override
            public void run() {
                logout();
            }
        });
        future.complete(ResponseCode.RES_SUCCESS, info, null);
        return future;
    }

    /** Logs this client out; observers are told UNLOGIN. */
    public void logout() {
        if (LocalServer.get().logout(this)) {
            setStatus(StatusCode.UNLOGIN);
        }
    }

    // ---- called by the server ----

    void loggedIn(String account) {
        this.account = account;
        this.chattingAccount = null;
        this.chattingType = SessionTypeEnum.None;
        setStatus(StatusCode.LOGINED);
    }

    void kickedOut() {
        setStatus(StatusCode.KICKOUT);
    }

    String loggedInAccount() {
        return account;
    }

    void setStatus(final StatusCode code) {
        status = code;
        fire(statusObservers, code);
    }

    public void setChatting(String account, SessionTypeEnum type) {
        chattingAccount = account;
        chattingType = type;
    }

    /** True when the user has this conversation open (or "all" conversations). */
    boolean isChattingWith(String sessionId, SessionTypeEnum type) {
        String current = chattingAccount;
        if (current == null || current.isEmpty()) {
            return false;
        }
        if ("all".equals(current)) {
            return true;
        }
        return current.equals(sessionId) && chattingType == type;
    }

    void deliverMessages(List<IMMessage> messages) {
        fire(receiveObservers, messages);
    }

    void deliverNotification(CustomNotification notification) {
        fire(notificationObservers, notification);
    }

    void recentChanged(RecentContact recent) {
        fire(recentObservers, Collections.singletonList(recent));
    }

    void statusChanged(IMMessage message) {
        fire(msgStatusObservers, message);
    }

    private static <T> void fire(final List<Observer<T>> observers, final T event) {
        if (observers.isEmpty()) {
            return;
        }
        LocalServer.post(new Runnable() {
            @Override
            public void run() {
                for (Observer<T> observer : observers) {
                    observer.onEvent(event);
                }
            }
        });
    }

    /** Adds (register true) or removes an observer; adding one twice keeps one. */
    public static <T> void register(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
