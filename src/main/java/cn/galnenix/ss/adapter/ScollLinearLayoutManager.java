/*
 * Linear layout manager whose smooth scrolls can run at a configurable speed. A positive
 * MILLISECONDS_PER_INCH replaces the scroller's default time per pixel, and zero or a negative
 * value keeps the default. The direction to scroll comes from the manager's own vector
 * calculation.
 */
package cn.galnenix.ss.adapter;

import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScollLinearLayoutManager extends LinearLayoutManager {

    /**
     * Speed setting read on each smooth scroll; while it is zero or negative, the default speed
     * applies.
     */
    private float MILLISECONDS_PER_INCH;

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // A new scroller is built for every call, so it reads the field's current value each time
        // a scroll starts.
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            // 返回：滑过1px时经历的时间(ms)。
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
               if (MILLISECONDS_PER_INCH <= 0) {
                   return super.calculateSpeedPerPixel(displayMetrics);
               }
               // The field is divided by the display density; for example, 25 on a 2.5-density
               // screen gives 10 ms per pixel.
               return MILLISECONDS_PER_INCH / displayMetrics.density;
               //返回滑动一个pixel需要多少毫秒
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition){
                // Delegates to the layout manager so the scroller knows which way the target
                // position lies.
                return ScollLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);

    }

    /**
     * A null context is accepted by LinearLayoutManager's context constructor, which sets a
     * vertical, non-reversed layout.
     */
    protected ScollLinearLayoutManager() {
        super(null);
    }
}
