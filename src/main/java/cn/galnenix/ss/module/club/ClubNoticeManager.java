/*
 * Tracks one ClubNoticeDialog shown on the current top activity and can auto-dismiss it after a
 * countdown. show either updates the visible dialog in place or replaces it with a new one, and a
 * null notice closes it. With refresh, a Handler message starts a chain that reposts itself every
 * second and dismisses the dialog after ten ticks. Without refresh, pending ticks are cancelled,
 * so the notice stays until it is replaced. The Handler is bound to the looper of the thread that
 * first calls getInstance.
 */
package cn.galnenix.ss.module.club;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.pingan.baselibs.base.ActivityStack;
import com.dalretec.modellib.data.model.avclub.ClubNoticeInfo;

public class ClubNoticeManager implements Handler.Callback {
    private static ClubNoticeManager instance;

    private ClubNoticeDialog dialog;
    private Handler handler = new Handler(this);

    public static ClubNoticeManager getInstance() {
        if (instance == null) {
            synchronized (ClubNoticeManager.class) {
                if (instance == null) {
                    instance = new ClubNoticeManager();
                }
            }
        }
        return instance;
    }

    public void show(ClubNoticeInfo notice, boolean refresh) {
        if (handler == null) {
            return;
        }
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        // With no usable activity, the reference is dropped without dismissing the dialog.
        if (topActivity == null || topActivity.isFinishing()) {
            dialog = null;
            return;
        }
        if (notice == null) {
            dismissDialog();
            return;
        }
        // Only a dialog that is still showing is reused; otherwise any old one is closed and a new
        // one is shown.
        if (dialog != null && dialog.isVisible() && !dialog.isDismiss()) {
            dialog.bindNotice(notice);
        } else {
            dismissDialog();
            dialog = null;
            dialog = new ClubNoticeDialog();
            dialog.setNotice(notice);
            dialog.show(((FragmentActivity) topActivity).getSupportFragmentManager(), null);
        }
        if (refresh) {
            // Removing first keeps a single tick chain, and the count restarts from zero, so the
            // dialog closes about ten seconds after this call.
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
            count = 0;
        } else {
            // Cancelling pending ticks stops the countdown, so this notice is not auto-dismissed.
            handler.removeMessages(0);
        }
    }

    private void dismissDialog() {
        // The reference is cleared only when the dialog is dismissed here; an already-dismissed
        // dialog stays referenced until show replaces it.
        if (dialog != null && !dialog.isDismiss()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    // Ticks counted toward auto-dismissing the notice
    private int count;

    @Override
    public boolean handleMessage(Message msg) {
        // Example: after a refresh, the ticks at 0 to 9 seconds each schedule the next one and
        // raise count; the tick at 10 seconds finds count 10 and dismisses.
        if (count < 10) {
            handler.sendEmptyMessageDelayed(0, 1000);
            count++;
        } else {
            dismissDialog();
            count = 0;
        }
        // Returning false lets the Handler's own handleMessage run as well, which does nothing
        // here.
        return false;
    }
}
