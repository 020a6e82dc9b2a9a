/*
 * A RecyclerView that leaves mostly-vertical drags to its parent and reports a vertical swipe to
 * OnSwipeDownListener when the finger lifts. Drag direction is judged by comparing the ACTION_DOWN
 * point in startX and startY with the current event against the touch slop. intercepted records
 * that a vertical lift was already handled in this gesture.
 */
package cn.galnenix.ss.module.home.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalRecyclerView extends RecyclerView {

    private float startX;
    private float startY;

    private boolean intercepted;

    /**
     * The scaled touch slop is read once at construction, and both constructors set it.
     */
    private final int mTouchSlop;

    private OnSwipeDownListener swipeDownListener;

    /**
     * Registers the listener called on a vertical swipe; passing null turns the callback off.
     */
    public void setUpGlideListener(OnSwipeDownListener swipeDownListener) {
        this.swipeDownListener = swipeDownListener;
    }

    public HorizontalRecyclerView(@NonNull Context context) {
        super(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    public HorizontalRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                intercepted = false;
                Log.d("onInterceptTouchEvent", "ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d("onInterceptTouchEvent", "ACTION_MOVE");
                break;
            case MotionEvent.ACTION_UP:
                Log.d("onInterceptTouchEvent", "ACTION_UP");
                // Once a vertical lift has been handled, a later up event is passed on without
                // checking again.
                if (intercepted) {
                    return false;
                }
                {
                    float endY = ev.getY();
                    float distanceX = Math.abs(ev.getX() - startX);
                    float distanceY = Math.abs(endY - startY);
                    // A lift counts as vertical when the Y travel beats both the slop and the X
                    // travel, e.g. slop 24, X travel 10 and Y travel 80.
                    if (distanceY > mTouchSlop && distanceY > distanceX) {
                        intercepted = true;
                        // startY - endY > 50 means the finger ended more than 50 px above where it
                        // went down, e.g. a start of 400 and an end of 300.
                        if (swipeDownListener != null && startY - endY > 50) {
                            swipeDownListener.onSwipeDown();
                        }
                        return false;
                    } else {
                        Log.d("onInterceptTouchEvent", "ACTION_CANCEL");
                        intercepted = false;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                Log.d("onInterceptTouchEvent", "ACTION_CANCEL");
                intercepted = false;
                break;
        }
        // Runs for every event not returned above: any event that is mostly vertical beyond the
        // slop since the down is never intercepted, so only other drags go to RecyclerView's own
        // handling.
        float endY = ev.getY();
        float distanceX = Math.abs(ev.getX() - startX);
        float distanceY = Math.abs(endY - startY);
        if (distanceY > mTouchSlop && distanceY > distanceX) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    public interface OnSwipeDownListener {
        void onSwipeDown();
    }
}
