/*
 * Routes fast-video invite messages to either a reusable float window or a dialog fragment on the
 * top activity, through one lazily created shared instance. showInvite drops a message when the
 * show flag is off, the message is null or its channelid is empty, then picks the window when the
 * float-permission check passes and the dialog otherwise. takeInviteMsg later hands back the
 * invite held by the window, or by the dialog if no window was ever created, and dismisses
 * whichever one it read.
 */
package cn.galnenix.ss.module.fastav;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.pingan.baselibs.AppContextHolder;
import com.pingan.baselibs.base.ActivityStack;
import com.dalretec.modellib.util.MsgNotificationUtil;

import java.util.ArrayList;
import java.util.List;

public class FastVideoFloatManager {
    private FastVideoFloatWindow floatWindow;
    private FastVideoFloatDialog floatDialog;

    /**
     * Starts true; while false, showInvite ignores every message.
     */
    private boolean show = true;
    private static FastVideoFloatManager instance;
    /**
     * Holds at most one channelid, because showInvite clears it before each add.
     */
    private final List<String> channelIds = new ArrayList<>();

    private FastVideoFloatManager() {
    }

    public boolean isEmptyString(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * Returns null when neither window nor dialog exists; a created window wins even if a dialog
     * also holds a message.
     */
    public FastVideoInviteMsg takeInviteMsg() {
        FastVideoInviteMsg inviteMsg = null;
        if (floatWindow != null) {
            inviteMsg = floatWindow.getInviteMsg();
            if (floatWindow.isInit()) floatWindow.dismiss();
        } else if (floatDialog != null) {
            inviteMsg = floatDialog.getInviteMsg();
            if (floatDialog.isVisible()) floatDialog.dismiss();
        }
        return inviteMsg;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public static FastVideoFloatManager getInstance() {
        if (instance == null) {
            instance = new FastVideoFloatManager();
        }
        return instance;
    }

    public void showInvite(FastVideoInviteMsg inviteMsg) {
        if (!show) return;
        if (inviteMsg == null) return;
        if (TextUtils.isEmpty(inviteMsg.channelid)) return;
        // Only this type may open a new dialog. Every other type has its channelid recorded,
        // keeping only the latest one.
        boolean hasCallRemaining = "video_supei_valid".equals(inviteMsg.type);
        if (!hasCallRemaining) {
            channelIds.clear();
            channelIds.add(inviteMsg.channelid);
        }
        // The window is built once on the application context and then reused, and it accepts
        // every type, unlike the dialog path below.
        if (MsgNotificationUtil.getInstance().hasFloatPermission()) {
            if (floatWindow == null)
                floatWindow = new FastVideoFloatWindow(AppContextHolder.getContext());
            floatWindow.showInvite(inviteMsg);
        } else {
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if (activity == null || activity.isFinishing()) {
                // With no live activity the dialog reference is dropped, so takeInviteMsg no
                // longer reads from it.
                floatDialog = null;
            } else {
                // A new dialog is needed when none exists, the old one was dismissed, or it is
                // hidden; only the allowed type creates one, and other types are dropped here.
                if (floatDialog == null || floatDialog.isDialogDismissed() || !floatDialog.isVisible()) {
                    if (hasCallRemaining) {
                        floatDialog = new FastVideoFloatDialog();
                        // Requires the top activity to be a FragmentActivity, since the cast
                        // throws otherwise.
                        floatDialog.setInviteMsg(inviteMsg).show(((FragmentActivity) activity).getSupportFragmentManager(), null);
                    }
                } else {
                    // A visible dialog is refreshed in place with any type of invite.
                    floatDialog.setInviteMsg(inviteMsg);
                    floatDialog.updateViews();
                }
            }
        }
    }

}
