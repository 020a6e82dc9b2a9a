/*
 * Animates up to 20 shell icons flying one after another along a curve from a start point to the
 * target held in GiftAnimState. Callers set count with setCount, write the start position into the
 * array from getLocation, and make sure GiftAnimState has a parent before calling startAnimation.
 * Each run removes the previous run's views and starts a fresh cache; shells are posted on the
 * main handler every 50 ms, each animates for 1000 ms, and a delayed task removes them after
 * getDuration.
 */
package com.dalretec.apppublicmodule.anim.gift;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pingan.baselibs.AppContextHolder;
import com.pingan.baselibs.utils.ScreenUtils;
import com.dalretec.apppublicmodule.R;

import java.util.ArrayList;
import java.util.List;

public class ShellFlyAnimator {

    private List<ImageView> cache;
    private final int[] location = new int[2];
    private int count = 1;

    public void setCount(String count) {
        if (TextUtils.isEmpty(count))
            return;
        try {
            // Caps the count at 20; text that does not parse leaves the previous count, and zero
            // or negative values add no shells.
            this.count = Math.min(Integer.parseInt(count), 20);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The last shell starts before count * 50 ms and flies for 1000 ms, so all have landed by
     * this time. For example, a count of 20 gives 2000 ms.
     */
    public long getDuration() {
        return count * 50 + 1000;
    }

    /**
     * Returns the internal array so callers fill it in place; startAnimation reads it as the start
     * x and y.
     */
    public int[] getLocation() {
        return location;
    }

    /**
     * 贝塞尔曲线
     *
     * @param context
     */
    public void startAnimation(Context context) {
        final ViewGroup parent = GiftAnimState.getInstance().getParent();
        if (parent == null)
            return;
        if (cache == null) {
            cache = new ArrayList<>();
        } else {
            clearViews(parent);
            cache = new ArrayList<>();
        }
        // Captured so the cleanup task can tell whether a later call has replaced cache.
        final List<ImageView> runCache = cache;
        int[] origin = GiftAnimState.getInstance().getOrigin();
        int[] target = GiftAnimState.getInstance().getTarget();
        PointF startP = new PointF();
        PointF endP = new PointF();
        PointF controlP = new PointF();
        startP.x = location[0];
        // Both y values are shifted by origin[1] while x is used as is; the control point takes
        // the end's x and the start's y, the corner where a horizontal line from the start meets a
        // vertical line through the target.
        startP.y = location[1] - origin[1];
        endP.x = target[0];
        endP.y = target[1] - origin[1];
        controlP.x = endP.x;
        controlP.y = startP.y;
        AppContextHolder.getMainHandler().post(new Runnable() {
            int index = 0;

            @Override
            public void run() {
                // index starts at 0 and shells keep being added until count have been added, one
                // every 50 ms.
                if (index >= count)
                    return;
                addFlyingShell(context, parent, startP, endP, controlP);
                AppContextHolder.getMainHandler().postDelayed(this, 50);
                index++;
            }
        });
        // Fires when the last flight ends and removes every cached shell view from the parent,
        // unless a newer run has started.
        AppContextHolder.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cache == runCache)
                    clearViews(parent);
            }
        }, getDuration());
    }

    /**
     * Exceptions during removal are caught and printed so a failed cleanup does not propagate to
     * the caller.
     */
    private void clearViews(ViewGroup parent) {
        try {
            if (cache != null && parent != null) {
                for (int i = 0; i < cache.size(); i++) {
                    parent.removeView(cache.get(i));
                }
                cache.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addFlyingShell(Context context, ViewGroup parent, PointF startP, PointF endP, PointF controlP) {
        ImageView shellView = new ImageView(context);
        shellView.setImageResource(R.drawable.ic_gift_anim_shell);
        // Added before sizing because a new view's getLayoutParams is null until addView gives it
        // default parameters.
        parent.addView(shellView);
        shellView.getLayoutParams().width = ScreenUtils.dp2px(22.0F);
        shellView.getLayoutParams().height = ScreenUtils.dp2px(20.0F);
        shellView.setVisibility(View.VISIBLE);
        shellView.setX(startP.x);
        shellView.setY(startP.y);
        if (cache != null) {
            cache.add(shellView);
        }
        // Each shell gets its own animator from startP to endP, and every frame moves the view to
        // the evaluated point.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new QuadraticPointEvaluator(controlP), startP, endP);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //获取当前点坐标
                PointF pointF = (PointF) valueAnimator.getAnimatedValue();
                shellView.setX(pointF.x);
                shellView.setY(pointF.y);
            }
        });
        valueAnimator.setDuration(1000);
        valueAnimator.start();
    }
}
