/*
 * A RecyclerView that stops intercepting a gesture once it looks horizontal, so a horizontally
 * scrolling child keeps that gesture. The down event records where the gesture starts and clears
 * the flag. A move whose horizontal distance exceeds both the touch slop and the vertical distance
 * sets the flag, and no further moves are intercepted. Up and cancel clear the flag.
 */
package cn.galnenix.ss.module.dynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalRecyclerView extends RecyclerView {
    private float startX,startY;
    /**
     * System touch slop in pixels; shorter movements are not treated as horizontal.
     */
    private final int mTouchSlop;
    private boolean isHorizontalSwipe;
    public VerticalRecyclerView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

    }
    public VerticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = e.getY();
                startX = e.getX();
                isHorizontalSwipe = false;
                break;
            case MotionEvent.ACTION_UP:
                isHorizontalSwipe = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isHorizontalSwipe) {
                    return false;
                }
                float endY= e.getY();
                float endX = e.getX();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                // For example, with a slop of 16, dx 20 and dy 5 count as horizontal, while dx 20
                // and dy 25 stay vertical.
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    isHorizontalSwipe = true;
                    return false;

                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isHorizontalSwipe = false;
                break;
        }

        // Gestures not judged horizontal fall back to the default interception, so vertical drags
        // still scroll the list.
        return super.onInterceptTouchEvent(e);

    }
}
