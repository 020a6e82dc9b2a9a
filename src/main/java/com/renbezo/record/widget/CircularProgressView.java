package com.renbezo.record.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The round record button: a ring that fills clockwise as the recorded time (process) grows
 * towards the total. Selected (recording) it shows a red centre, else a white one.
 */
public class CircularProgressView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centrePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int total = 100;
    private int process;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        ringPaint.setColor(0x80FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setColor(0xFFFF4081);
        centrePaint.setStyle(Paint.Style.FILL);
    }

    public void setTotal(int total) {
        this.total = total > 0 ? total : 1;
        postInvalidate();
    }

    public int getTotal() {
        return total;
    }

    /**
     * Called from the recording thread too, so the redraw is posted.
     */
    public void setProcess(int process) {
        this.process = Math.max(0, Math.min(process, total));
        postInvalidate();
    }

    public int getProcess() {
        return process;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        oval.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        canvas.drawOval(oval, ringPaint);
        canvas.drawArc(oval, -90, 360f * process / total, false, progressPaint);
        centrePaint.setColor(isSelected() ? Color.RED : Color.WHITE);
        canvas.drawCircle(size / 2, size / 2, size / 2 - stroke * 2, centrePaint);
    }
}
