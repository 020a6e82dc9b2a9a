package com.netease.nim.demo.notification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.netease.nim.demo.R;
import com.dalretec.modellib.util.MsgNotificationUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * Status-bar notifications about one peer: a new message from them, the ongoing call with them
 * and a call from them that was missed. Tapping the call notification returns to the call screen,
 * the others open the app.
 */
public class NimNotification {

    private static final String CHANNEL_ID = "nim_call_msg";
    private static final int CALLING_NOTIFY_ID = 111;
    private static final int MISS_CALL_NOTIFY_ID = 112;
    private static final int MSG_NOTIFY_ID = 113;

    private final Context context;
    private final NotificationManager notificationManager;
    private String account;
    private String displayName;

    public NimNotification(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        createChannel();
    }

    /** Sets the peer whose name the notifications show. */
    public void init(String account) {
        this.account = account;
        this.displayName = account;
        try {
            NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
                displayName = userInfo.getName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Shows (active) or removes a notification of the new message. */
    public void activeMsgNotification(IMMessage message, boolean active) {
        if (notificationManager == null) {
            return;
        }
        if (!active || message == null) {
            notificationManager.cancel(MSG_NOTIFY_ID);
            return;
        }
        // Not for the chat the user has open (MsgNotificationUtil).
        if (MsgNotificationUtil.getInstance().isChattingWith(message.getSessionId())) {
            return;
        }
        String title = !TextUtils.isEmpty(message.getFromNick()) ? message.getFromNick() : displayName;
        String content = !TextUtils.isEmpty(message.getContent()) ? message.getContent()
                : context.getString(R.string.nim_notify_new_msg);
        notify(MSG_NOTIFY_ID, title, content, launchIntent(), false);
    }

    /** Shows (active) or removes the ongoing-call notification; tips replaces the default text. */
    public void activeCallingNotification(boolean active, String tips) {
        if (notificationManager == null) {
            return;
        }
        if (!active) {
            notificationManager.cancel(CALLING_NOTIFY_ID);
            return;
        }
        String content = !TextUtils.isEmpty(tips) ? tips : context.getString(R.string.avchat_calling_notify);
        Intent intent;
        if (context instanceof Activity) {
            // Brings the running call screen back to the front.
            intent = new Intent(context, context.getClass());
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        } else {
            intent = launchIntent();
        }
        notify(CALLING_NOTIFY_ID, displayName, content, intent, true);
    }

    /** Shows (active) or removes the missed-call notification. */
    public void activeMissCallNotification(boolean active) {
        if (notificationManager == null) {
            return;
        }
        if (!active) {
            notificationManager.cancel(MISS_CALL_NOTIFY_ID);
            return;
        }
        notify(MISS_CALL_NOTIFY_ID, displayName, context.getString(R.string.avchat_missed_call_notify),
                launchIntent(), false);
    }

    public String getAccount() {
        return account;
    }

    private void notify(int id, String title, String content, Intent intent, boolean ongoing) {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = intent == null ? null : PendingIntent.getActivity(context, id, intent, flags);
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                : android.R.drawable.stat_notify_chat;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(content)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing)
                .setWhen(System.currentTimeMillis());
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }
        Notification notification = builder.build();
        try {
            notificationManager.notify(id, notification);
        } catch (Exception e) {
            // Posting can be refused (no notification permission); the call goes on without it.
            e.printStackTrace();
        }
    }

    private Intent launchIntent() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private void createChannel() {
        if (notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.nim_notify_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
