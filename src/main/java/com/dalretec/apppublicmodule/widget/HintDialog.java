package com.dalretec.apppublicmodule.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A white box with a message and up to two buttons: the left one (action / negative) and the right
 * one (confirm / positive). A button appears once it is given; the clicks go to the caller, which
 * closes the box.
 */
public class HintDialog {
    private final Dialog dialog;
    private final TextView messageView;
    private final TextView leftButton;
    private final TextView rightButton;

    public HintDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setMinimumWidth((int) (270 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(10 * density);
        root.setBackground(background);
        messageView = new TextView(context);
        messageView.setTextColor(0xFF333333);
        messageView.setTextSize(15);
        messageView.setGravity(Gravity.CENTER);
        int padding = (int) (20 * density);
        messageView.setPadding(padding, padding, padding, padding);
        root.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        leftButton = button(context, 0xFF666666);
        rightButton = button(context, 0xFFFF4081);
        int height = (int) (46 * density);
        buttons.addView(leftButton, new LinearLayout.LayoutParams(0, height, 1));
        buttons.addView(rightButton, new LinearLayout.LayoutParams(0, height, 1));
        root.addView(buttons);
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private static TextView button(Context context, int color) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(15);
        button.setTextColor(color);
        button.setVisibility(View.GONE);
        return button;
    }

    public HintDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public HintDialog setContent(String content) {
        return setMessage(content);
    }

    public HintDialog setNegativeButton(View.OnClickListener listener, String text) {
        return setButton(leftButton, listener, text);
    }

    public HintDialog setActionButton(View.OnClickListener listener, String text) {
        return setButton(leftButton, listener, text);
    }

    public HintDialog setPositiveButton(View.OnClickListener listener, String text) {
        return setButton(rightButton, listener, text);
    }

    public HintDialog setConfirmButton(View.OnClickListener listener, String text) {
        return setButton(rightButton, listener, text);
    }

    private HintDialog setButton(TextView button, View.OnClickListener listener, String text) {
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
        return this;
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismissDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void close() {
        dismissDialog();
    }
}
