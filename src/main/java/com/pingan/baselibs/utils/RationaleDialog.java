package com.pingan.baselibs.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pingan.baselibs.R;

/**
 * A note at the top of the screen that says why a permission is asked for, shown while the
 * system permission prompt is up. It does not take the touches meant for the prompt.
 */
public class RationaleDialog {

    private final Activity activity;
    private final Dialog dialog;
    private final TextView titleView;
    private final TextView messageView;

    public RationaleDialog(Activity activity, String title, String message) {
        this.activity = activity;
        dialog = new Dialog(activity, R.style.easy_dialog_style);
        View content = View.inflate(activity, R.layout.dialog_permission_rationale, null);
        titleView = content.findViewById(R.id.title_tv);
        messageView = content.findViewById(R.id.content_tv);
        dialog.setContentView(content);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.TOP;
            window.setAttributes(lp);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
        setTitleAndMessage(title, message);
    }

    public void setTitleAndMessage(String title, String message) {
        titleView.setText(title);
        messageView.setText(message);
    }

    public void show() {
        if (activity.isFinishing() || dialog.isShowing()) {
            return;
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                // The window may already be gone with its activity.
            }
        }
    }
}
