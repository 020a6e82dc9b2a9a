package com.pingan.baselibs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

/**
 * 监听软键盘收键盘事件的LinearLayout事件
 */
public class ResizeLayout extends LinearLayout {
    private static final String TAG = "ResizeLayout";
    private OnInputMethodShowListener onInputMethodShowListener;
    /**
     * Last state sent to the listener. It starts as hidden and is flipped before each report.
     */
    private boolean inputMethodShowing = false;

    /**
     * This is the only constructor, so the view can only be created by XML inflation.
     */
    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnInputMethodShowListener getOnInputMethodShowListener() {
        return onInputMethodShowListener;
    }

    public void setOnInputMethodShowListener(OnInputMethodShowListener onInputMethodShowListener) {
        this.onInputMethodShowListener = onInputMethodShowListener;
    }

    /**
     * Brings the flag back in line with the real keyboard state, because onMeasure flips it on
     * every pass.
     */
    public void setInputMethodShowing(boolean inputMethodShowing) {
        this.inputMethodShowing = inputMethodShowing;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.e(TAG, "=>" + "onSizeChanged called! w=" + w + ",h=" + h + ",oldw=" + oldw + ",oldh=" + oldh);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Log.e(TAG, "=>" + "OnLayout called! l=" + l + ", t=" + t + ",r=" + r + ",b=" + b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.e(TAG, "=>" + "onMeasure called! widthMeasureSpec=" + widthMeasureSpec + ", heightMeasureSpec=" + heightMeasureSpec);
        // Each measure pass reports the opposite of the previous one. The value tracks the
        // keyboard only while exactly one pass runs per show or hide.
        if (onInputMethodShowListener != null) {
            onInputMethodShowListener.onInputMethodShow((inputMethodShowing = !inputMethodShowing));
        }
    }

    public interface OnInputMethodShowListener {
        void onInputMethodShow(boolean showing);
    }
}
