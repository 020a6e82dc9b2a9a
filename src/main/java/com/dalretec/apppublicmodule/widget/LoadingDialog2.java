package com.dalretec.apppublicmodule.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.StringRes;

/**
 * A small dark loading box with a spinner and an optional line of text. showPending shows it only
 * if the work is still pending a moment later, so quick answers don't flash it; setPending(false)
 * calls that off.
 */
public class LoadingDialog2 extends Dialog {
    private static final long PENDING_DELAY_MS = 500;

    private final TextView tipsView;
    private final boolean withTitle;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean pending;
    private final Runnable showIfPending = new Runnable() {
        @Override
        public void run() {
            if (pending) {
                showSafely();
            }
        }
    };

    public LoadingDialog2(Context context) {
        this(context, null, false);
    }

    public LoadingDialog2(Context context, @StringRes int tipsRes) {
        this(context, context.getString(tipsRes), false);
    }

    public LoadingDialog2(Context context, String tips, boolean cancelable) {
        super(context);
        withTitle = !TextUtils.isEmpty(tips);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = (int) (16 * density);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth((int) (96 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        box.setBackground(background);
        box.addView(new ProgressBar(context), new LinearLayout.LayoutParams((int) (36 * density), (int) (36 * density)));
        tipsView = new TextView(context);
        tipsView.setTextColor(Color.WHITE);
        tipsView.setTextSize(13);
        tipsView.setPadding(0, (int) (8 * density), 0, 0);
        box.addView(tipsView);
        setContentView(box);
        setTips(tips);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setDimAmount(0f);
        }
    }

    /**
     * Whether the dialog was made with its own text.
     */
    public boolean isWithTitle() {
        return withTitle;
    }

    public void setTips(String tips) {
        tipsView.setText(tips);
        tipsView.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
    }

    public void setPending(boolean pending) {
        this.pending = pending;
        if (!pending) {
            handler.removeCallbacks(showIfPending);
        }
    }

    public boolean isPending() {
        return pending;
    }

    public void showPending() {
        pending = true;
        handler.removeCallbacks(showIfPending);
        handler.postDelayed(showIfPending, PENDING_DELAY_MS);
    }

    @Override
    public void show() {
        showSafely();
    }

    private void showSafely() {
        Context context = getContext();
        if (context instanceof android.content.ContextWrapper) {
            Context base = context;
            while (base instanceof android.content.ContextWrapper && !(base instanceof android.app.Activity)) {
                base = ((android.content.ContextWrapper) base).getBaseContext();
            }
            if (base instanceof android.app.Activity && ((android.app.Activity) base).isFinishing()) {
                return;
            }
        }
        if (!isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        pending = false;
        handler.removeCallbacks(showIfPending);
        if (isShowing()) {
            try {
                super.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window is already gone with its activity
            }
        }
    }
}
