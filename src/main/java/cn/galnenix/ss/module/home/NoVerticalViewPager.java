/*
 * A ViewPager that lets mostly vertical drags go to its child views instead of claiming them as
 * page swipes.
 */
package cn.galnenix.ss.module.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

//纵向滑动距离大于横向时不拦截触摸事件
public class NoVerticalViewPager extends ViewPager {

    private float startY;
    private float startX;

    public NoVerticalViewPager(Context context) {
        super(context);
    }

    public NoVerticalViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    /**
     * Keeps the touch point from ACTION_DOWN. On each ACTION_MOVE, if the vertical distance from
     * that point is greater than the horizontal distance, it returns false so the child keeps the
     * gesture. Example: dx 10 and dy 40 give false, while dx 40 and dy 10, or equal distances,
     * fall through to ViewPager's own decision.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float endY = ev.getY();
                float endX = ev.getX();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                if(distanceY > distanceX){ //滑动的Y距离大于滑动的X距离
                    return false;
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
