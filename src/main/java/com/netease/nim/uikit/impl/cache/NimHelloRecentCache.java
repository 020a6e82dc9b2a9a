/*
 * Keeps a process-wide list of "hello" conversations, separate from the normal recent-contact
 * list, and tells one registered listener when that list changes. addContacts moves qualifying
 * contacts out of a caller's list into the cache, filterContacts removes cached contacts from
 * another list, and refreshMessage updates the status of a cached entry. All state is static and
 * unsynchronized, so every caller shares the same list and listener.
 */
package com.netease.nim.uikit.impl.cache;

import android.text.TextUtils;

import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class NimHelloRecentCache {
    //最近聊天列表
    public static List<RecentContact> helloContacts = new ArrayList<>();
    public static boolean isClean = false;

    /**
     * Only one listener is held, and assigning it replaces the previous one; null turns
     * notification off.
     */
    public static HelloContactsListener helloContactsListener;

    public interface HelloContactsListener {
        void notifyChange();
    }

    public static void refreshMessage(IMMessage message) {
        // Only the first cached contact whose latest message id equals the message's uuid is
        // updated. The listener is notified only when a match is found.
        for (int i = 0; i < helloContacts.size(); i++) {
            RecentContact contact = helloContacts.get(i);
            if (TextUtils.equals(contact.getRecentMessageId(), message.getUuid())) {
                contact.setMsgStatus(message.getStatus());
                if (helloContactsListener != null) {
                    helloContactsListener.notifyChange();
                }
                break;
            }
        }
    }

    public static void clearContracts() {
        helloContacts.clear();
    }

    public static void addContacts(List<RecentContact> contacts) {
        UserInfo userInfo = UserBiz.getUserInfo();
        // Nothing is cached when no user info is loaded or the current user's gender field is 1.
        if (contacts == null || userInfo == null || userInfo.gender == 1) {
            return;
        }
        List<RecentContact> recentContacts = new ArrayList<>();
        for (RecentContact recentContact : contacts) {
            int pos = -1;
            for (int i = 0; i < helloContacts.size(); i++) {
                RecentContact contact = helloContacts.get(i);
                // A contact matches a cached one only when both the contact id and the session
                // type agree.
                if (recentContact.getContactId().equals(contact.getContactId()) && recentContact.getSessionType() == contact.getSessionType()) {
                    pos = i;
                    break;
                }
            }
            if (pos >= 0) {
                // The existing entry is always removed. It returns to the front only if its newest
                // attachment is still a say_hello or reply_hello text; otherwise the contact
                // leaves the cache.
                helloContacts.remove(pos);
                MsgAttachment attachment = recentContact.getAttachment();

                if (attachment instanceof CommonTextMsg) {
                    CommonTextMsg commonMsg = (CommonTextMsg) attachment;
                    if ("say_hello".equals(commonMsg.text_ext) || "reply_hello".equals(commonMsg.text_ext)) {
                        helloContacts.add(0, recentContact);
                        recentContacts.add(recentContact);
                    }
                }
            } else {
                MsgAttachment attachment = recentContact.getAttachment();

                if (attachment instanceof CommonTextMsg) {
                    CommonTextMsg commonMsg = (CommonTextMsg) attachment;
                    // A new contact needs a reply_hello, or a say_hello sent by the contact
                    // itself. Each match is inserted at index 0, so if input [A, B] both qualify,
                    // the cache starts with B, then A.
                    if (("say_hello".equals(commonMsg.text_ext) && recentContact.getContactId().equals(recentContact.getFromAccount())) || "reply_hello".equals(commonMsg.text_ext)) {
                        helloContacts.add(0, recentContact);
                        recentContacts.add(recentContact);
                    }
                }
            }
        }

        // This changes the caller's list by removing the cached contacts from it. The listener is
        // then notified even if nothing qualified.
        contacts.removeAll(recentContacts);

        if (helloContactsListener != null) {
            helloContactsListener.notifyChange();
        }
    }

    /**
     * Removes from the given list every contact already cached under the same id and session type.
     * The cache itself is left unchanged.
     */
    public static void filterContacts(List<RecentContact> contacts) {
        if (contacts == null) {
            return;
        }
        List<RecentContact> recentContacts = new ArrayList<>();
        for (RecentContact recentContact : contacts) {
            for (int i = 0; i < helloContacts.size(); i++) {
                RecentContact contact = helloContacts.get(i);
                if (recentContact.getContactId().equals(contact.getContactId()) && recentContact.getSessionType() == contact.getSessionType()) {
                    recentContacts.add(recentContact);
                    break;
                }
            }
        }
        contacts.removeAll(recentContacts);
    }
}
