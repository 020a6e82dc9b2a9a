/*
 * Moves each child view along a path from createPath, adding it to the parent at index 0 and
 * removing it when its animation ends. PathAnimation follows the path by length over the
 * animation's duration while rotating the view, scaling it in quickly and fading it out.
 * runningCount counts animations that have started and not yet ended, and it is passed to
 * createPath.
 */
package cn.galnenix.ss.ui.animor;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import java.util.concurrent.atomic.AtomicInteger;

public class PathHeartAnimator extends HeartAnimator {

    private final AtomicInteger runningCount = new AtomicInteger(0);
    private final Handler mHandler = new Handler(Looper.getMainLooper());


    public PathHeartAnimator(Config config) {
        super(config);
    }

    @Override
    public void animate(final View child, final ViewGroup parent) {
        // Index 0 puts the newest child first in drawing order, so it is drawn below children
        // already present.
        parent.addView(child, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        PathAnimation pathAnimation = new PathAnimation(
                createPath(runningCount, parent, 1), nextRotation(), parent, child);
        pathAnimation.setDuration(config.duration);
        pathAnimation.setInterpolator(new LinearInterpolator());
        pathAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is posted so it happens after this animation callback returns, not while
                // the view system is still handling this child's animation.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        parent.removeView(child);
                    }
                });
                runningCount.decrementAndGet();
            }

            @Override
            public void onAnimationStart(Animation animation) {
                runningCount.incrementAndGet();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });
        pathAnimation.setInterpolator(new LinearInterpolator());
        child.startAnimation(pathAnimation);
    }


    /**
     * Maps timePassed linearly from [minTime, maxTime] onto [minValue, maxValue]. For example,
     * time 1/30 in [0, 2/30] with values .2 to 1.1 gives .65.
     */
    private static float interpolate(double timePassed, double minTime, double maxTime, double minValue, double maxValue) {
        double percentComplete = (timePassed - minTime)/(maxTime - minTime);
        return (float)(minValue + percentComplete * (maxValue - minValue));
    }

    static class PathAnimation extends Animation {
        private final PathMeasure pathMeasure;
        private final float pathLength;

        private final View mView;
        private final float mRotation;

        public PathAnimation(Path path, float rotation, View parent, View view) {
            this.pathMeasure = new PathMeasure(path, false);
            this.pathLength = pathMeasure.getLength();
            mView = view;
            mRotation = rotation;
            // Each new animation puts the parent on a hardware layer, and nothing in this class
            // sets it back.
            parent.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            final Matrix matrix = t.getMatrix();
            // Only the position flag is used, so the view moves to the point at the current
            // fraction of the path length without turning with the path's direction. Rotation
            // comes from setRotation instead.
            pathMeasure.getMatrix(pathLength * interpolatedTime, matrix, PathMeasure.POSITION_MATRIX_FLAG);
            mView.setRotation(mRotation * interpolatedTime);
            // interpolatedTime is scaled to 3000 units, so the breakpoints 200 and 300 are the
            // fractions 2/30 and 1/10 of the run whatever the duration. Scale grows from .2 to
            // 1.1, eases back to 1, then stays at 1.
            final float scaleTime = 3000 * interpolatedTime;
            if (scaleTime < 200) {
                float scale = interpolate(interpolatedTime, 0, 2f/30f, .2f, 1.1f);
                mView.setScaleX(scale);
                mView.setScaleY(scale);
            } else if(scaleTime < 300) {
                float scale = interpolate(interpolatedTime, 2f/30f, 1f/10f, 1.1f, 1f);
                mView.setScaleX(scale);
                mView.setScaleY(scale);
            } else {
                mView.setScaleX(1);
                mView.setScaleY(1);
            }
            // Alpha falls linearly from 1 to 0 over the whole run.
            t.setAlpha(1.f - interpolatedTime);
        }
    }

}
