/*
 * A frame that clips its drawn content to 8 dp rounded corners. It takes a touch gesture over from
 * its children once the finger moves past the touch slop, and forwards the down, move and up
 * events to a SwipeTouchListener. onInterceptTouchEvent stores the down point and sets the swiping
 * flag. Once it returns true, onTouchEvent receives the rest of the gesture and reports the moves
 * and the lift.
 */
package cn.galnenix.ss.module.home.manager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pingan.baselibs.utils.DensityUtil;

public class SwipeTouchLayout extends FrameLayout {

    private float downX;
    private float downY;
    private boolean swiping;

    public SwipeTouchLayout(@NonNull Context context) {
        super(context);
    }

    public SwipeTouchLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeTouchLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The parent's intercept result is ignored; only the swipe decision below is returned.
        super.onInterceptTouchEvent(ev);
        boolean swipe=false;
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                swiping=false;
                downX=ev.getX();
                downY=ev.getY();
                if(swipeTouchListener!=null){
                    // The down is reported here because a child may consume it, and onTouchEvent
                    // would then never see it.
                    swipeTouchListener.onTouchDown(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX=ev.getX()-downX;
                float moveY=ev.getY()-downY;
                // Straight-line distance from the down point, e.g. moves of 6 and 8 px give 10,
                // which is compared against the slop.
                double dis = Math.sqrt((moveX * moveX) + (moveY * moveY));
                if (!swiping && (Math.abs(dis) <
                        ViewConfiguration.get(getContext()).getScaledTouchSlop())) {

                } else {
                    // Once set, swiping stays true until the next down, so every later move is
                    // intercepted even if the finger comes back within the slop.
                    swiping=true;
                    swipe=true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // The lift is intercepted only when it ends a swipe, so plain taps still reach the
                // children.
                swipe=swiping;
                break;
        }
        return swipe;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_MOVE:
                if(swipeTouchListener!=null){
                    swipeTouchListener.onTouchMove(this,event);
                }
                // Moves are always consumed so the layout keeps receiving the gesture.
                return true;
            case MotionEvent.ACTION_UP:
                if(swipeTouchListener!=null) {
                    swipeTouchListener.onTouchUp(event);
                }
                // The up counts as handled only when it ended a swipe.
                return swiping;
        }
        return super.onTouchEvent(event);
    }

    SwipeTouchListener swipeTouchListener;

    public void setSwipeTouchListener(SwipeTouchListener swipeTouchListener) {
        this.swipeTouchListener = swipeTouchListener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Path path = new Path();
        // The clip path covers the measured bounds and is rebuilt on every draw.
        RectF rect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        path.addRoundRect(rect, DensityUtil.dp2px(getContext(),8), DensityUtil.dp2px(getContext(),8), Path.Direction.CW);
        // API 28 及以上直接按路径裁剪，以下使用 Region.Op.INTERSECT
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
            canvas.clipPath(path);
        }else {
            canvas.clipPath(path, Region.Op.INTERSECT);
        }
        super.dispatchDraw(canvas);
    }

    public interface SwipeTouchListener{
        void onTouchDown(MotionEvent event);
        void onTouchMove(View view, MotionEvent event);
        void onTouchUp(MotionEvent event);
    }
}
