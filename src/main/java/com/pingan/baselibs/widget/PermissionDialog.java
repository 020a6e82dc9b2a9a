/*
 * Shows a centered permission prompt with a body, a confirm button and a cancel view, built on a
 * CustomPopWindow in the constructor. Cancel only closes the dialog; confirm runs the caller's
 * listener and then closes it. Both ways of closing go through dissmiss(), which undims the
 * activity window.
 */
package com.pingan.baselibs.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pingan.baselibs.R;
import com.pingan.baselibs.utils.DisplayUtils;

public class PermissionDialog {
    private final TextView title_tv;
    private final Button confirmButton;
    private final CustomPopWindow customPopWindow;
    private final TextView content_tv;

    public PermissionDialog(Context context) {
        View contentLayout = LayoutInflater.from(context).inflate(R.layout.dialog_common_permission, null, false);
        title_tv = contentLayout.findViewById(R.id.title_tv);
        content_tv = contentLayout.findViewById(R.id.content_tv);
        confirmButton = contentLayout.findViewById(R.id.btn_tv);
        // Cancel has no caller hook; it only dismisses.
        contentLayout.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Same sizing as the common dialog: the window width less dp2px(context, 80) by
        // WRAP_CONTENT, with 0.5 dim, so the popup is created at this size without measuring.
        customPopWindow = new CustomPopWindow.Builder(context)
                .setDimBackground(true)
                .setDimAmount(0.5f)
                .setContentView(contentLayout)
                .setSize(DisplayUtils.getWindowWidth(context) - DisplayUtils.dp2px(context, 80), ViewGroup.LayoutParams.WRAP_CONTENT).build();
    }

    public PermissionDialog setContent(String content) {
        content_tv.setText(content);
        return this;
    }

    public PermissionDialog setConfirmButton(String text, final View.OnClickListener listener) {
        confirmButton.setText(text);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller's listener runs first, so it sees the dialog still showing.
                listener.onClick(view);
                dismiss();
            }
        });
        return this;
    }

    public void show(View parent) {
        customPopWindow.showAtLocation(parent,Gravity.CENTER,0,0);
    }

    public void dismiss() {
        customPopWindow.dissmiss();
    }
}
