/*
 * NestedScrollView that leaves mostly horizontal drags to its children. During a move it
 * intercepts only when the vertical change is at least the horizontal one. In that case, whether
 * it scrolls is governed by the needScroll flag.
 */
package cn.galnenix.ss.module.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

/**
 * 自定义嵌套滚动，水平滑动时不拦截事件
 */
public class JudgeNestedScrollView extends NestedScrollView {
    private boolean needScroll = true;
    /**
     * Last pointer position, refreshed on every move; deltas are therefore per event, not measured
     * from the down point.
     */
    private float lastX;
    private float lastY;
    // 水平滑动距离
    private float deltaX;
    // 竖直滑动距离
    private float deltaY;
    private int touchSlop;

    public JudgeNestedScrollView(Context context) {
        super(context, null);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float currentX, currentY;
        switch (ev.getAction()) {
            // Down clears the deltas and records the start point, then falls through to super so
            // the scroll view still tracks the gesture.
            case MotionEvent.ACTION_DOWN:
                deltaX = 0;
                deltaY = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = ev.getX();
                currentY = ev.getY();
                // Example: a move from (100,200) to (110,203) gives deltaX 10 and deltaY 3, so the
                // event is left to the child.
                deltaX = Math.abs(currentX - lastX);
                deltaY = Math.abs(currentY - lastY);
                lastX = currentX;
                lastY = currentY;
                // 判断是否竖直滚动
                if (deltaX > deltaY) {
                    return false;
                }
                // Vertical moves return needScroll directly without consulting super; false lets
                // children keep vertical drags too.
                return needScroll;
        }
        // Up, cancel and other actions use the standard NestedScrollView handling.
        return super.onInterceptTouchEvent(ev);
    }

    public void setNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;
    }
}
