// Stands in for the IM SDK's MsgService (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.local.LocalClient;
import com.netease.nimlib.local.LocalFuture;
import com.netease.nimlib.local.LocalServer;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * Sends messages and custom notifications, keeps local copies, and reads and edits the
 * account's history and recent contacts. Obtained with NIMClient.getService.
 */
public class MsgService {
    /** setChattingAccount: no conversation is open. */
    public static final String MSG_CHATTING_ACCOUNT_NONE = "";
    /** setChattingAccount: every conversation counts as open (no unread counts raised). */
    public static final String MSG_CHATTING_ACCOUNT_ALL = "all";

    private final LocalClient client;

    public MsgService(LocalClient client) {
        this.client = client;
    }

    /**
     * Sends the message to its session (an account or a team). The receiver gets it through
     * observeReceiveMessage, and both sides keep it in their history and recent contacts.
     */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        return LocalServer.get().send(client, message);
    }

    /** Keeps the message in this account's history only; with notify, receive observers get it. */
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        return LocalServer.get().saveLocal(client, message, notify);
    }

    /** As saveMessageToLocal, with the message's time set first. */
    public InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        message.setTime(time);
        return LocalServer.get().saveLocal(client, message, notify);
    }

    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        return LocalServer.get().sendNotification(client, notification);
    }

    /** The parser that turns custom attachments back into objects when messages arrive. */
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        LocalServer.get().setParser(parser);
    }

    /** Stores the message's changed fields (e.g. its local extension). */
    public void updateIMMessage(IMMessage message) {
        LocalServer.get().update(client, message, false);
    }

    /** Stores the message's changed status; observeMsgStatus observers are told. */
    public void updateIMMessageStatus(IMMessage message) {
        LocalServer.get().update(client, message, true);
    }

    /**
     * Tells which conversation the user has open: messages arriving in it are read at once and
     * raise no unread count; its unread count is cleared now.
     */
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        client.setChatting(account, sessionType);
        if (account != null && !account.isEmpty() && !MSG_CHATTING_ACCOUNT_ALL.equals(account)) {
            LocalServer.get().clearUnread(client, account, sessionType);
        }
    }

    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        LocalServer.get().clearUnread(client, account, sessionType);
    }

    public int getTotalUnreadCount() {
        int total = 0;
        for (RecentContact recent : LocalServer.get().recents(client)) {
            total += recent.getUnreadCount();
        }
        return total;
    }

    /** The account's conversations, newest first. */
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return LocalFuture.succeeded(LocalServer.get().recents(client));
    }

    /** The conversation with the account or team, or null when there is none. */
    public RecentContact queryRecentContact(String account, SessionTypeEnum sessionType) {
        return LocalServer.get().recent(client, account, sessionType);
    }

    public void deleteRecentContact(RecentContact recent) {
        LocalServer.get().deleteRecent(client, recent.getContactId(), recent.getSessionType());
    }

    /**
     * Up to limit messages before (QUERY_OLD) or after (QUERY_NEW) the anchor, oldest first when
     * asc. MessageBuilder.createEmptyMessage makes an anchor for a point in time.
     */
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                                int limit, boolean asc) {
        return LocalFuture.succeeded(LocalServer.get().query(client, anchor, direction, limit, asc));
    }

    public void deleteChattingHistory(IMMessage message) {
        LocalServer.get().deleteMessage(client, message);
    }

    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        LocalServer.get().clearHistory(client, account, sessionType);
    }
}
