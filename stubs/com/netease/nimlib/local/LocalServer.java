// Stands in for the IM SDK: the one in-process IM "server" every client in this JVM talks to.
package com.netease.nimlib.local;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps, per account, the message history of each session, the recent-contact list with unread
 * counts, and what arrived while the account was offline; knows which client is logged in as
 * which account (one at a time: a second login kicks the first out), the members of each team,
 * and the user infos. Sending stores the message on both sides and delivers the receiver's copy
 * to the receiver's observers on the main thread; custom attachments travel as toJson(false) and
 * are rebuilt, when the receiver gets or reads the message, by the parser the app registered then.
 *
 * Set-up for tests and for the app's server stand-in: addTeamMember/removeTeamMember,
 * putUserInfo, reset.
 */
public final class LocalServer {
    private static final LocalServer INSTANCE = new LocalServer();

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, LocalClient> online = new HashMap<>();
    private final Map<String, Set<String>> teams = new HashMap<>();
    private final Map<String, NimUserInfo> users = new HashMap<>();
    private volatile MsgAttachmentParser parser;
    private volatile String serverAccount;
    private volatile ServerHook serverHook;

    /** The app's server stand-in's part in the IM: it gets what clients send to its account. */
    public interface ServerHook {
        /** A P2P message from the account to the server's account; json is its attachment's toJson(false). */
        void received(String from, IMMessage message, String json);
    }

    private static final class Account {
        final Map<String, List<IMMessage>> history = new HashMap<>();
        final Map<String, RecentContact> recents = new LinkedHashMap<>();
        final List<IMMessage> pendingMessages = new ArrayList<>();
        final List<CustomNotification> pendingNotifications = new ArrayList<>();
        final Set<String> muted = new LinkedHashSet<>();
        final Map<String, TeamMessageNotifyTypeEnum> teamNotify = new HashMap<>();
    }

    private LocalServer() {
    }

    public static LocalServer get() {
        return INSTANCE;
    }

    /** Runs the task on the main thread, after the current one. */
    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Forgets every account, team, user info and logged-in client. */
    public synchronized void reset() {
        accounts.clear();
        online.clear();
        teams.clear();
        users.clear();
        parser = null;
    }

    // ---- login ----

    void login(LocalClient client, String account) {
        List<IMMessage> messages;
        List<CustomNotification> notifications;
        synchronized (this) {
            String previous = client.loggedInAccount();
            if (previous != null && online.get(previous) == client) {
                online.remove(previous);
            }
            LocalClient other = online.put(account, client);
            if (other != null && other != client) {
                other.kickedOut();
            }
            client.loggedIn(account);
            Account a = account(account);
            messages = new ArrayList<>(a.pendingMessages);
            for (IMMessage message : messages) {
                built(message);
            }
            notifications = new ArrayList<>(a.pendingNotifications);
            a.pendingMessages.clear();
            a.pendingNotifications.clear();
        }
        if (!messages.isEmpty()) {
            client.deliverMessages(messages);
        }
        for (CustomNotification notification : notifications) {
            client.deliverNotification(notification);
        }
    }

    synchronized boolean logout(LocalClient client) {
        String account = client.loggedInAccount();
        if (account != null && online.get(account) == client) {
            online.remove(account);
            return true;
        }
        return false;
    }

    /** The account the client is logged in as, or null. */
    public synchronized String accountOf(LocalClient client) {
        String account = client.loggedInAccount();
        return account != null && online.get(account) == client ? account : null;
    }

    // ---- messages ----

    public void setParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    /** Sends the message from the client's account; fails with 500 when not logged in. */
    public LocalFuture<Void> send(LocalClient client, IMMessage message) {
        String from = accountOf(client);
        if (from == null) {
            message.setStatus(MsgStatusEnum.fail);
            client.statusChanged(message);
            return LocalFuture.failed(ResponseCode.RES_EUNKNOWN);
        }
        message.setFromAccount(from);
        message.setDirect(MsgDirectionEnum.Out);
        message.setTime(System.currentTimeMillis());
        message.setStatus(MsgStatusEnum.success);
        MsgAttachment attachment = message.getAttachment();
        String json = attachment == null ? null : attachment.toJson(false);
        synchronized (this) {
            keep(from, client, message, false);
            String receiverSession = message.getSessionType() == SessionTypeEnum.Team ? message.getSessionId() : from;
            for (String receiver : receivers(from, message.getSessionId(), message.getSessionType())) {
                IMMessage copy = message.receivedCopy(receiverSession, json);
                deliver(receiver, copy);
            }
        }
        client.statusChanged(message);
        ServerHook hook = serverHook;
        if (hook != null && message.getSessionType() != SessionTypeEnum.Team && message.getSessionId() != null
                && message.getSessionId().equals(serverAccount)) {
            hook.received(from, message, json);
        }
        return LocalFuture.succeeded(null);
    }

    /** Hands what clients send to the account (P2P) to the hook; the last one set wins. */
    public void setServerHook(String account, ServerHook hook) {
        serverAccount = account;
        serverHook = hook;
    }

    /**
     * The server delivers the message to the session's receivers as sent by from (the sender
     * keeps its own copy already), as the IM's server-side send on a user's behalf.
     */
    public void sendAs(String from, IMMessage message) {
        message.setFromAccount(from);
        message.setDirect(MsgDirectionEnum.Out);
        message.setTime(System.currentTimeMillis());
        message.setStatus(MsgStatusEnum.success);
        MsgAttachment attachment = message.getAttachment();
        String json = attachment == null ? null : attachment.toJson(false);
        synchronized (this) {
            String receiverSession = message.getSessionType() == SessionTypeEnum.Team ? message.getSessionId() : from;
            for (String receiver : receivers(from, message.getSessionId(), message.getSessionType())) {
                deliver(receiver, message.receivedCopy(receiverSession, json));
            }
        }
    }

    /**
     * Sends a custom message on the account's behalf, as the IM's server-side API does for the
     * app's server: the receivers (the peer, or the team's other members) get it with the
     * attachment the registered parser makes of the JSON; the sender keeps no copy.
     */
    public void sendAs(String from, String sessionId, SessionTypeEnum type, String content, String json) {
        IMMessage message = MessageBuilder.createCustomMessage(sessionId, type, content, null);
        message.setFromAccount(from);
        message.setDirect(MsgDirectionEnum.Out);
        message.setTime(System.currentTimeMillis());
        message.setStatus(MsgStatusEnum.success);
        synchronized (this) {
            String receiverSession = type == SessionTypeEnum.Team ? sessionId : from;
            for (String receiver : receivers(from, sessionId, type)) {
                deliver(receiver, message.receivedCopy(receiverSession, json));
            }
        }
    }

    /**
     * Stores the message in the client's own history only. An incoming, unread message raises
     * the unread count (unless its config says not to); with notify the client's receive
     * observers get it.
     */
    public LocalFuture<Void> saveLocal(LocalClient client, IMMessage message, boolean notify) {
        String me = accountOf(client);
        if (me == null) {
            return LocalFuture.failed(ResponseCode.RES_EUNKNOWN);
        }
        if (message.getFromAccount() == null) {
            boolean incoming = message.getDirect() == MsgDirectionEnum.In && message.getSessionType() == SessionTypeEnum.P2P;
            message.setFromAccount(incoming ? message.getSessionId() : me);
        }
        synchronized (this) {
            boolean countUnread = message.getDirect() == MsgDirectionEnum.In
                    && message.getStatus() != MsgStatusEnum.read
                    && !client.isChattingWith(message.getSessionId(), message.getSessionType());
            keep(me, client, message, countUnread);
        }
        if (notify) {
            client.deliverMessages(Collections.singletonList(message));
        }
        return LocalFuture.succeeded(null);
    }

    /** Replaces the stored copy (same uuid) with the message; statusOnly also tells status observers. */
    public void update(LocalClient client, IMMessage message, boolean statusOnly) {
        String me = accountOf(client);
        if (me == null) {
            return;
        }
        synchronized (this) {
            Account a = account(me);
            List<IMMessage> list = a.history.get(key(message.getSessionId(), message.getSessionType()));
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isTheSame(message)) {
                        list.set(i, message);
                    }
                }
            }
            RecentContact recent = a.recents.get(key(message.getSessionId(), message.getSessionType()));
            if (recent != null && message.getUuid().equals(recent.getRecentMessageId())) {
                recent.updateWith(message);
                client.recentChanged(recent);
            }
        }
        if (statusOnly) {
            client.statusChanged(message);
        }
    }

    public synchronized void deleteMessage(LocalClient client, IMMessage message) {
        String me = accountOf(client);
        if (me == null) {
            return;
        }
        List<IMMessage> list = account(me).history.get(key(message.getSessionId(), message.getSessionType()));
        if (list != null) {
            for (Iterator<IMMessage> it = list.iterator(); it.hasNext(); ) {
                if (it.next().isTheSame(message)) {
                    it.remove();
                }
            }
        }
    }

    public synchronized void clearHistory(LocalClient client, String sessionId, SessionTypeEnum type) {
        String me = accountOf(client);
        if (me != null) {
            account(me).history.remove(key(sessionId, type));
        }
    }

    /**
     * Up to limit messages of the anchor's session next to the anchor: older ones (QUERY_OLD) or
     * newer ones (QUERY_NEW). An anchor that is not in the history stands for its time; time 0
     * with QUERY_OLD means "from the newest".
     */
    public synchronized List<IMMessage> query(LocalClient client, IMMessage anchor, QueryDirectionEnum direction,
                                              int limit, boolean asc) {
        List<IMMessage> result = new ArrayList<>();
        String me = accountOf(client);
        if (me == null || anchor == null) {
            return result;
        }
        List<IMMessage> list = account(me).history.get(key(anchor.getSessionId(), anchor.getSessionType()));
        if (list == null) {
            return result;
        }
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isTheSame(anchor)) {
                index = i;
            }
        }
        List<IMMessage> candidates = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            IMMessage m = list.get(i);
            boolean take;
            if (index >= 0) {
                take = direction == QueryDirectionEnum.QUERY_OLD ? i < index : i > index;
            } else if (direction == QueryDirectionEnum.QUERY_OLD) {
                take = anchor.getTime() <= 0 || m.getTime() <= anchor.getTime();
            } else {
                take = m.getTime() >= anchor.getTime();
            }
            if (take) {
                candidates.add(m);
            }
        }
        int n = limit <= 0 ? candidates.size() : Math.min(limit, candidates.size());
        if (direction == QueryDirectionEnum.QUERY_OLD) {
            result.addAll(candidates.subList(candidates.size() - n, candidates.size()));
        } else {
            result.addAll(candidates.subList(0, n));
        }
        if (!asc) {
            Collections.reverse(result);
        }
        for (IMMessage message : result) {
            built(message);
        }
        return result;
    }

    // ---- recent contacts ----

    /** The client's conversations, newest first. */
    public synchronized List<RecentContact> recents(LocalClient client) {
        List<RecentContact> result = new ArrayList<>();
        String me = accountOf(client);
        if (me == null) {
            return result;
        }
        for (RecentContact recent : account(me).recents.values()) {
            // A message that came while no parser was registered gets its attachment now, as on reading.
            List<IMMessage> list = recent.getAttachment() == null ? account(me).history.get(key(recent.getContactId(), recent.getSessionType())) : null;
            for (IMMessage message : list == null ? Collections.<IMMessage>emptyList() : list) {
                if (message.getUuid().equals(recent.getRecentMessageId())) {
                    built(message);
                    recent.setAttachment(message.getAttachment());
                }
            }
            result.add(recent);
        }
        Collections.sort(result, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return result;
    }

    public synchronized RecentContact recent(LocalClient client, String sessionId, SessionTypeEnum type) {
        String me = accountOf(client);
        return me == null ? null : account(me).recents.get(key(sessionId, type));
    }

    public synchronized void clearUnread(LocalClient client, String sessionId, SessionTypeEnum type) {
        String me = accountOf(client);
        if (me == null) {
            return;
        }
        Account a = account(me);
        List<IMMessage> list = a.history.get(key(sessionId, type));
        if (list != null) {
            for (IMMessage m : list) {
                if (m.getDirect() == MsgDirectionEnum.In && m.getStatus() == MsgStatusEnum.unread) {
                    m.setStatus(MsgStatusEnum.read);
                }
            }
        }
        RecentContact recent = a.recents.get(key(sessionId, type));
        if (recent != null && recent.getUnreadCount() != 0) {
            recent.setUnreadCount(0);
            client.recentChanged(recent);
        }
    }

    public synchronized void deleteRecent(LocalClient client, String sessionId, SessionTypeEnum type) {
        String me = accountOf(client);
        if (me != null) {
            account(me).recents.remove(key(sessionId, type));
        }
    }

    /**
     * The app's backend sends a message in an account's name (a club invitation, a room's
     * barrage): kept in that account's history and delivered as send() delivers it.
     */
    public void push(String from, IMMessage message) {
        message.setFromAccount(from);
        message.setDirect(MsgDirectionEnum.Out);
        message.setTime(System.currentTimeMillis());
        message.setStatus(MsgStatusEnum.success);
        String json = message.getAttachment() == null ? null : message.getAttachment().toJson(false);
        synchronized (this) {
            keep(from, online.get(from), message, false);
            String receiverSession = message.getSessionType() == SessionTypeEnum.Team ? message.getSessionId() : from;
            for (String receiver : receivers(from, message.getSessionId(), message.getSessionType())) {
                deliver(receiver, message.receivedCopy(receiverSession, json));
            }
        }
    }

    /** The app's backend sends a custom notification in an account's name, as sendNotification does. */
    public synchronized void pushNotification(String from, CustomNotification notification) {
        notification.setFromAccount(from);
        notification.setTime(System.currentTimeMillis());
        String receiverSession = notification.getSessionType() == SessionTypeEnum.Team ? notification.getSessionId() : from;
        for (String receiver : receivers(from, notification.getSessionId(), notification.getSessionType())) {
            LocalClient target = online.get(receiver);
            if (target != null) {
                target.deliverNotification(notification.copyFor(receiverSession));
            }
        }
    }

    // ---- custom notifications ----

    /** Sends the notification from the client's account; fails with 500 when not logged in. */
    public LocalFuture<Void> sendNotification(LocalClient client, CustomNotification notification) {
        String from = accountOf(client);
        if (from == null) {
            return LocalFuture.failed(ResponseCode.RES_EUNKNOWN);
        }
        notification.setFromAccount(from);
        notification.setTime(System.currentTimeMillis());
        String receiverSession = notification.getSessionType() == SessionTypeEnum.Team ? notification.getSessionId() : from;
        synchronized (this) {
            for (String receiver : receivers(from, notification.getSessionId(), notification.getSessionType())) {
                CustomNotification copy = notification.copyFor(receiverSession);
                LocalClient target = online.get(receiver);
                if (target != null) {
                    target.deliverNotification(copy);
                } else if (!notification.isSendToOnlineUserOnly()) {
                    account(receiver).pendingNotifications.add(copy);
                }
            }
        }
        return LocalFuture.succeeded(null);
    }

    // ---- teams, friends, users ----

    /** Makes the account a member of the team (the team comes into being with its first member). */
    public synchronized void addTeamMember(String teamId, String account) {
        Set<String> members = teams.get(teamId);
        if (members == null) {
            members = new LinkedHashSet<>();
            teams.put(teamId, members);
        }
        members.add(account);
    }

    public synchronized void removeTeamMember(String teamId, String account) {
        Set<String> members = teams.get(teamId);
        if (members != null) {
            members.remove(account);
        }
    }

    /** Members of the team, or null when there is no such team. */
    public synchronized List<String> teamMembers(String teamId) {
        Set<String> members = teams.get(teamId);
        return members == null ? null : new ArrayList<>(members);
    }

    public synchronized TeamMessageNotifyTypeEnum teamNotifyType(LocalClient client, String teamId) {
        String me = accountOf(client);
        TeamMessageNotifyTypeEnum type = me == null ? null : account(me).teamNotify.get(teamId);
        return type == null ? TeamMessageNotifyTypeEnum.All : type;
    }

    public synchronized void setTeamNotifyType(LocalClient client, String teamId, TeamMessageNotifyTypeEnum type) {
        String me = accountOf(client);
        if (me != null) {
            account(me).teamNotify.put(teamId, type);
        }
    }

    public synchronized void setMuted(LocalClient client, String account, boolean muted) {
        String me = accountOf(client);
        if (me == null) {
            return;
        }
        if (muted) {
            account(me).muted.add(account);
        } else {
            account(me).muted.remove(account);
        }
    }

    public synchronized List<String> mutedAccounts(LocalClient client) {
        String me = accountOf(client);
        return me == null ? new ArrayList<String>() : new ArrayList<>(account(me).muted);
    }

    /** Registers (or replaces) the user info of an account. */
    public synchronized void putUserInfo(NimUserInfo info) {
        users.put(info.getAccount(), info);
    }

    public synchronized NimUserInfo userInfo(String account) {
        return account == null ? null : users.get(account);
    }

    // ---- internals ----

    private Account account(String account) {
        Account a = accounts.get(account);
        if (a == null) {
            a = new Account();
            accounts.put(account, a);
        }
        return a;
    }

    private static String key(String sessionId, SessionTypeEnum type) {
        return (type == null ? SessionTypeEnum.P2P : type).name() + "/" + sessionId;
    }

    /** Who gets what the account sends to the session: the peer, or the other team members. */
    private List<String> receivers(String from, String sessionId, SessionTypeEnum type) {
        List<String> result = new ArrayList<>();
        if (type == SessionTypeEnum.Team) {
            addTeamMember(sessionId, from);
            for (String member : teams.get(sessionId)) {
                if (!member.equals(from)) {
                    result.add(member);
                }
            }
        } else if (sessionId != null && !sessionId.equals(from)) {
            result.add(sessionId);
        }
        return result;
    }

    /** Stores the message in the account's history and makes it the latest of its recent contact. */
    private void keep(String account, LocalClient client, IMMessage message, boolean countUnread) {
        Account a = account(account);
        String key = key(message.getSessionId(), message.getSessionType());
        if (message.getConfig() == null || message.getConfig().enableHistory) {
            List<IMMessage> list = a.history.get(key);
            if (list == null) {
                list = new ArrayList<>();
                a.history.put(key, list);
            }
            boolean replaced = false;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isTheSame(message)) {
                    list.set(i, message);
                    replaced = true;
                }
            }
            if (!replaced) {
                int at = list.size();
                while (at > 0 && list.get(at - 1).getTime() > message.getTime()) {
                    at--;
                }
                list.add(at, message);
            }
        }
        RecentContact recent = a.recents.get(key);
        if (recent == null) {
            recent = new RecentContact(message.getSessionId(), message.getSessionType());
            a.recents.put(key, recent);
        }
        if (message.getTime() >= recent.getTime()) {
            recent.updateWith(message);
        }
        if (countUnread && (message.getConfig() == null || message.getConfig().enableUnreadCount)) {
            recent.setUnreadCount(recent.getUnreadCount() + 1);
        }
        if (client != null) {
            client.recentChanged(recent);
        }
    }

    private void deliver(String receiver, IMMessage copy) {
        built(copy);
        LocalClient target = online.get(receiver);
        boolean chatting = target != null && target.isChattingWith(copy.getSessionId(), copy.getSessionType());
        if (chatting) {
            copy.setStatus(MsgStatusEnum.read);
        }
        keep(receiver, target, copy, !chatting);
        if (target != null) {
            target.deliverMessages(Collections.singletonList(copy));
        } else {
            account(receiver).pendingMessages.add(copy);
        }
    }

    /**
     * Builds a received message's attachment from the JSON it came with, by the parser registered
     * now, as the phone does when it gets or reads the message; kept once built.
     */
    private void built(IMMessage message) {
        if (message.getAttachment() == null && message.getAttachStr() != null) {
            message.setAttachment(parse(message.getMsgType(), message.getAttachStr()));
            if (message.getAttachment() != null) {
                message.setAttachStatus(AttachStatusEnum.transferred);
            }
        }
    }

    private MsgAttachment parse(MsgTypeEnum type, String json) {
        if (json == null) {
            return null;
        }
        try {
            if (type == MsgTypeEnum.image) {
                return ImageAttachment.fromJson(json);
            }
            if (type == MsgTypeEnum.audio) {
                return AudioAttachment.fromJson(json);
            }
            MsgAttachmentParser p = parser;
            return p == null ? null : p.parse(json);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
