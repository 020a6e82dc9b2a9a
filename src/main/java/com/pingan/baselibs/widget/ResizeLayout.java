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
     * Last state sent to the listener. It starts as hidden and is updated before each report.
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
     * Brings the flag back in line with the real keyboard state when it is known from
     * elsewhere.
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
        // A report is sent only when the height changes at the same width: shrinking means the
        // keyboard is showing, growing means it is hidden. Repeated passes do not flip the state.
        int oldHeight = getHeight();
        int newHeight = getMeasuredHeight();
        if (onInputMethodShowListener != null && oldHeight != 0 && newHeight != oldHeight
                && getMeasuredWidth() == getWidth()) {
            boolean showing = newHeight < oldHeight;
            if (showing != inputMethodShowing) {
                onInputMethodShowListener.onInputMethodShow((inputMethodShowing = showing));
            }
        }
    }

    public interface OnInputMethodShowListener {
        void onInputMethodShow(boolean showing);
    }
}
