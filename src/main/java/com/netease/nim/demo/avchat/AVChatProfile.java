package com.netease.nim.demo.avchat;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.rabbit.AvCallActivity;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.dalretec.modellib.data.model.JoinInfo;

/**
 * Whether a call is going on, the id of the current legacy call, and the launcher of the legacy
 * call screen (AvCallActivity) for outgoing and incoming calls.
 */
public class AVChatProfile {

    /** The call was started from inside the app. */
    public static final int FROM_INTERNAL = 1;
    /** The call screen was opened for an incoming call. */
    public static final int FROM_BROADCAST = 0;

    private static final AVChatProfile INSTANCE = new AVChatProfile();

    private boolean isAVChatting = false;
    private boolean isCancel = false;
    private long chatId;

    public static AVChatProfile getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isAVChatting() {
        return isAVChatting;
    }

    public synchronized void setAVChatting(boolean chatting) {
        isAVChatting = chatting;
        if (chatting) {
            isCancel = false;
        }
    }

    /** True when the incoming call was hung up by the caller before its screen came up. */
    public synchronized boolean isCancel() {
        return isCancel;
    }

    public synchronized void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    public synchronized long getChatId() {
        return chatId;
    }

    public synchronized void setChatId(long chatId) {
        this.chatId = chatId;
    }

    /**
     * Opens the call screen for an outgoing call to account. callType is an AVChatType value;
     * joinInfo is the server's answer to the join request.
     */
    public static void launch(Context context, String account, int callType, int source, JoinInfo joinInfo) {
        getInstance().setCancel(false);
        Intent intent = new Intent(context, AvCallActivity.class);
        intent.putExtra("KEY_ACCOUNT", account);
        intent.putExtra("KEY_IN_CALLING", false);
        intent.putExtra("KEY_CALL_TYPE", callType);
        intent.putExtra("KEY_SOURCE", source);
        intent.putExtra("KEY_JOIN_INFO", joinInfo);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the call screen for an incoming call.
     */
    public void launchIncoming(Context context, AVChatData data) {
        if (context == null || data == null) {
            return;
        }
        setCancel(false);
        setChatId(data.getChatId());
        Intent intent = new Intent(context, AvCallActivity.class);
        intent.putExtra("KEY_CALL_CONFIG", data);
        intent.putExtra("KEY_IN_CALLING", true);
        intent.putExtra("KEY_SOURCE", FROM_BROADCAST);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
