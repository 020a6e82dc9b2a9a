/*
 * A CoordinatorLayout behavior for an AppBarLayout that stretches the header image R.id.iv_head
 * when the user drags down at the top, and springs it back when the nested scroll stops.
 * onLayoutChild records the bar's resting height and the header's height. onNestedPreScroll grows
 * or shrinks the zoom through zoomHead while the bar is stretched, and otherwise scrolls normally.
 * onStopNestedScroll restores the header, animated unless a fast fling cleared
 * nestedScrollStarted. pullDistance, headScale and zoomedBottom carry the zoom state between these
 * callbacks.
 */
package cn.galnenix.ss.module.home.manager;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import cn.galnenix.ss.R;

import com.google.android.material.appbar.AppBarLayout;

public class AppbarZoomBehavior extends AppBarLayout.Behavior {

    private View headView;
    private int headHeight;
    private int initialBottom;
    /**
     * 下拉距离
     */
    private float pullDistance;
    /**
     * 放大比例
     */
    private float headScale;
    /**
     * 放大后的bottom
     */
    private int zoomedBottom;
    /**
     * 是否进行了滚动
     */
    private boolean nestedScrollStarted;
    /**
     * 回弹动画
     */
    ValueAnimator restoreAnimator;

    public AppbarZoomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, float velocityX, float velocityY) {

        return handleFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout appBarLayout, int layoutDirection) {
        // super lays the bar out first, so the heights read in initHeadView match the current
        // layout.
        boolean layoutChild = super.onLayoutChild(parent, appBarLayout, layoutDirection);
        initHeadView(appBarLayout);
        return layoutChild;
    }

    /**
     * 初始化封面和布局的间距
     */
    private void initHeadView(AppBarLayout appBarLayout) {
        // 设置appBarLayout不能裁剪子view
        appBarLayout.setClipChildren(false);
        initialBottom = appBarLayout.getHeight();
        headView = appBarLayout.findViewById(R.id.iv_head);
        // When the layout has no iv_head, headView stays null and onNestedPreScroll never zooms,
        // always falling through to the default scrolling.
        if (headView != null) {
            headHeight = headView.getHeight();
        }
    }


    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent,
                                       @NonNull AppBarLayout child, @NonNull View directTargetChild,
                                       @NonNull View target, int nestedScrollAxes, int type) {
        // Every nested scroll is accepted on any axis, and the flag marks that a drag began so
        // restoreHead will animate.
        nestedScrollStarted = true;
        return true;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout appBarLayout, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Zoom applies only to touch scrolls, not fling steps, and only while the bar's bottom is
        // at or below its resting position.
        if (headView != null && appBarLayout.getBottom() >= initialBottom && dy < 0 && type == ViewCompat.TYPE_TOUCH) {
            //下滑时，通过增加bottom值强制appBarLayout在底部增加高度，然后拉伸头部的iv_head
            zoomHead(appBarLayout, dy);
        } else if (headView != null && appBarLayout.getBottom() > initialBottom && dy > 0 && type == ViewCompat.TYPE_TOUCH) {
            //上滑时，优先缩小头部的放大比例，并将dy全部记为已消费
            consumed[1] = dy;
            // Shrinks the zoom with the positive dy until the bottom returns to initialBottom;
            // only then does normal collapsing resume.
            zoomHead(appBarLayout, dy);
        } else if (restoreAnimator == null || !restoreAnimator.isRunning()) {
            // Default scrolling is skipped while the restore animation runs, so it cannot move the
            // bar under the animated bottom.
            super.onNestedPreScroll(coordinatorLayout, appBarLayout, target, dx, dy, consumed, type);
        }
    }

    private void zoomHead(AppBarLayout appBarLayout, int dy) {
        // Example: a drag of dy = -100 from rest gives pullDistance 100 and headScale 1.2; the
        // clamp to 0..500 keeps the scale between 1 and 2.
        pullDistance += -dy;
        pullDistance = Math.max(0, Math.min(pullDistance, 500));
        headScale = Math.max(1, pullDistance / 500 + 1);
        ViewCompat.setScaleX(headView, headScale);
        ViewCompat.setScaleY(headView, headScale);
        // Scaling about the centre pushes the image's lower edge down by half its extra height, so
        // the bottom grows by that much, e.g. headHeight 400 and scale 1.2 give 400/2 × 0.2 = 40
        // px; headHeight/2 is integer division.
        zoomedBottom = initialBottom + (int) (headHeight / 2 * (headScale - 1));
        appBarLayout.setBottom(zoomedBottom);
    }

    public boolean handleFling(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, float velocityX, float velocityY) {
        if (velocityY > 100) {
            // A fling with velocityY above 100 clears the flag, so the next restore snaps back
            // instead of animating.
            nestedScrollStarted = false;
        }
        return super.onNestedPreFling(coordinatorLayout, appBarLayout, target, velocityX, velocityY);
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout abl, @NonNull View target, int type) {
        restoreHead(abl);
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
    }

    private void restoreHead(AppBarLayout appBarLayout) {
        if (pullDistance > 0) {
            // pullDistance is reset before restoring, so a repeated stop call finds nothing to
            // restore and starts no second animation.
            pullDistance = 0;

            if (nestedScrollStarted) {
                // The scale animates from its current value back to 1 over 220 ms.
                restoreAnimator = ValueAnimator.ofFloat(headScale, 1)
                        .setDuration(220);
                restoreAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        float value = (float) animator.getAnimatedValue();
                        ViewCompat.setScaleX(headView, value);
                        ViewCompat.setScaleY(headView, value);
                        // The bottom is interpolated linearly from the fraction, e.g. zoomedBottom
                        // 640 and initialBottom 600 give 620 halfway.
                        int bottom = (int) (zoomedBottom - (zoomedBottom - initialBottom) * animator.getAnimatedFraction());
                        appBarLayout.setBottom(bottom);
                    }
                });
                restoreAnimator.start();
            } else {
                // Without a recorded drag start, the header and bottom snap straight back.
                ViewCompat.setScaleX(headView, 1);
                ViewCompat.setScaleY(headView, 1);
                appBarLayout.setBottom(initialBottom);
            }

        }
    }
}
