package com.renbezo.record.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The square drawn where the user tapped to focus: white while focusing, green on success and
 * red on failure; it hides itself a moment after the result.
 */
public class FocusImageView extends AppCompatImageView {
    private static final int COLOR_FOCUSING = 0xFFFFFFFF;
    private static final int COLOR_SUCCESS = 0xFF4CAF50;
    private static final int COLOR_FAILED = 0xFFF44336;
    private static final long HIDE_DELAY_MS = 1000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    };

    public FocusImageView(Context context) {
        this(context, null);
    }

    public FocusImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(COLOR_FOCUSING);
        setVisibility(View.GONE);
    }

    /**
     * Shows the square centred on the point (screen coordinates of the parent).
     */
    public void startFocus(Point point) {
        removeCallbacks(hide);
        paint.setColor(COLOR_FOCUSING);
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            params.width = size;
            params.height = size;
            params.leftMargin = point.x - size / 2;
            params.topMargin = point.y - size / 2;
            setLayoutParams(params);
        } else if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            params.width = size;
            params.height = size;
            params.leftMargin = point.x - size / 2;
            params.topMargin = point.y - size / 2;
            setLayoutParams(params);
        }
        setVisibility(View.VISIBLE);
        invalidate();
        postDelayed(hide, HIDE_DELAY_MS * 3);
    }

    public void onFocusSuccess() {
        showResult(COLOR_SUCCESS);
    }

    public void onFocusFailed() {
        showResult(COLOR_FAILED);
    }

    private void showResult(int color) {
        paint.setColor(color);
        invalidate();
        removeCallbacks(hide);
        postDelayed(hide, HIDE_DELAY_MS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = paint.getStrokeWidth() / 2;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, paint);
    }
}
