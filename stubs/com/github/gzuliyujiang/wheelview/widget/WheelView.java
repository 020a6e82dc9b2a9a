// Stand-in for com.github.gzuliyujiang.wheelview.widget.WheelView of AndroidPicker, which is not
// served: a vertical wheel of items; dragging it moves the selection, which snaps to the item in
// the middle and is reported to the OnWheelChangedListener.
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;
import com.github.gzuliyujiang.wheelview.contract.TextProvider;
import com.github.gzuliyujiang.wheelview.contract.WheelFormatter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    private static final int VISIBLE_ITEM_COUNT = 5;

    private final List<Object> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint curtainPaint = new Paint();
    private WheelFormatter formatter;
    private OnWheelChangedListener onWheelChangedListener;
    private int currentPosition;
    private int textColor = 0xFF888888;
    private int selectedTextColor = 0xFF000000;
    private float textSize;
    private int itemHeight;
    private boolean indicatorEnabled;
    private boolean curtainEnabled;
    private float downY;
    private float lastY;
    private float scrollOffset;
    private boolean dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                getResources().getDisplayMetrics());
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36,
                getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFC9C9C9);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        curtainPaint.setColor(0x11000000);
    }

    public void setData(List<?> data) {
        setData(data, 0);
    }

    public void setData(List<?> data, int defaultPosition) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        currentPosition = clamp(defaultPosition);
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public List<?> getData() {
        return data;
    }

    public void setDefaultPosition(int position) {
        currentPosition = clamp(position);
        scrollOffset = 0;
        invalidate();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @SuppressWarnings("unchecked")
    public <T> T getCurrentItem() {
        if (data.isEmpty()) {
            return null;
        }
        return (T) data.get(currentPosition);
    }

    public String formatItem(int position) {
        if (position < 0 || position >= data.size()) {
            return "";
        }
        return formatItem(data.get(position));
    }

    public String formatItem(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof TextProvider) {
            return ((TextProvider) item).provideText();
        }
        if (formatter != null) {
            return formatter.formatItem(item);
        }
        return item.toString();
    }

    public void setFormatter(WheelFormatter formatter) {
        this.formatter = formatter;
        invalidate();
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.onWheelChangedListener = listener;
    }

    /**
     * Reads the text colour and size of the style (android:textColor, android:textSize); the
     * selected item is drawn in the text colour, the others in a lighter tone of it.
     */
    public void setStyle(int style) {
        TypedArray a = getContext().obtainStyledAttributes(style,
                new int[]{android.R.attr.textSize, android.R.attr.textColor});
        try {
            if (a.hasValue(0)) {
                textSize = a.getDimension(0, textSize);
            }
            if (a.hasValue(1)) {
                setTextColor(a.getColor(1, selectedTextColor));
            }
        } finally {
            a.recycle();
        }
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        selectedTextColor = color;
        textColor = Color.argb(0x88, Color.red(color), Color.green(color), Color.blue(color));
        invalidate();
    }

    public void setTextSize(float size) {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics());
        requestLayout();
        invalidate();
    }

    public void setIndicatorEnabled(boolean indicatorEnabled) {
        this.indicatorEnabled = indicatorEnabled;
        invalidate();
    }

    public void setCurtainEnabled(boolean curtainEnabled) {
        this.curtainEnabled = curtainEnabled;
        invalidate();
    }

    private int clamp(int position) {
        if (data.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(position, data.size() - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(textSize);
        float maxWidth = 0;
        for (Object item : data) {
            maxWidth = Math.max(maxWidth, paint.measureText(formatItem(item)));
        }
        int width = (int) maxWidth + getPaddingLeft() + getPaddingRight() + itemHeight / 2;
        int height = itemHeight * VISIBLE_ITEM_COUNT + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(textSize);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        if (curtainEnabled) {
            canvas.drawRect(0, top, getWidth(), bottom, curtainPaint);
        }
        if (indicatorEnabled) {
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = (fm.descent + fm.ascent) / 2f;
        int half = VISIBLE_ITEM_COUNT / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int position = currentPosition + i;
            if (position < 0 || position >= data.size()) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollOffset;
            paint.setColor(i == 0 && scrollOffset == 0 ? selectedTextColor : textColor);
            canvas.drawText(formatItem(position), centerX, y - baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastY = downY;
                dragged = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > itemHeight / 4f) {
                    dragged = true;
                }
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                // Moving by a whole item height steps the selection by one.
                while (scrollOffset > itemHeight / 2f && currentPosition > 0) {
                    currentPosition--;
                    scrollOffset -= itemHeight;
                }
                while (scrollOffset < -itemHeight / 2f && currentPosition < data.size() - 1) {
                    currentPosition++;
                    scrollOffset += itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    // A tap above or below the middle moves to the item tapped.
                    int steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    currentPosition = clamp(currentPosition + steps);
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                scrollOffset = 0;
                invalidate();
                getParent().requestDisallowInterceptTouchEvent(false);
                if (onWheelChangedListener != null) {
                    onWheelChangedListener.onWheelSelected(this, currentPosition);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
