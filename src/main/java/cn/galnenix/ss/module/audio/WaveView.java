/*
 * Draws expanding, fading circles centred in the view, either on a repeating timer after start()
 * or one at a time through pulseWithColor. Each ripple records only its start time. onDraw
 * computes each ripple's radius and alpha from its elapsed time, the duration and the
 * interpolator, drops ripples older than the duration, and requests another frame every 10 ms
 * while any remain. maxRadius comes from the view size unless setMaxRadius has fixed it.
 */
package cn.galnenix.ss.module.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import cn.galnenix.ss.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WaveView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float maxRadiusRate = 1.0f;
    private float initialRadius = 56f;
    private long mDuration = 1000L;
    private Interpolator mInterpolator = new LinearInterpolator();
    private final List<Ripple> ripples = new ArrayList<Ripple>();
    private int rippleInterval = 200;
    private float maxRadius;
    private boolean running, maxRadiusSet;
    private long lastRippleTime;

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyle(Paint.Style style) {
        this.mPaint.setStyle(style);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Example: a 200 x 270 view with a rate of 1.0 gives a maxRadius of 100.
        if (!maxRadiusSet) {
            this.maxRadius = (Math.min(w, h) * maxRadiusRate) / 2.0f;
        }
    }

    public void setMaxRadiusRate(float maxRadiusRate) {
        this.maxRadiusRate = maxRadiusRate;
    }

    public void setColor(int color) {
        this.mPaint.setColor(color);
    }

    public void start() {
        // The guard keeps repeated calls from queueing a second copy of the runnable.
        if (!running) {
            running = true;
            rippleRunnable.run();
        }
    }

    public void setSpeakVolume(int volume) {
        int mainColor = ContextCompat.getColor(getContext(), R.color.pink);
        pulseWithColor(volume, mainColor);
    }

    public void pulseWithColor(int volume, int mainColor) {
        rippleInterval = 0;
        mPaint.setColor(mainColor);
        // This reduces to 1 - 100 / volume, so volume 200 gives 0.5 and larger volumes approach 1.
        // The rate is read only when onSizeChanged recomputes maxRadius.
        maxRadiusRate = 1.0f - 250f / (2.5f * volume);
        addRipple();
    }

    public void stop() {
        // Does nothing unless start() set running. Clearing the list lets onDraw stop requesting
        // frames.
        if (!running) return;
        running = false;
        ripples.clear();
        invalidate();
    }

    protected void onDraw(Canvas canvas) {
        Iterator<Ripple> iterator = ripples.iterator();
        while (iterator.hasNext()) {
            Ripple ripple = iterator.next();
            float radius = ripple.getRadius();
            // Removal goes through the iterator because the list is being walked at the same time.
            if ((System.currentTimeMillis() - ripple.startTime) < mDuration) {
                mPaint.setAlpha(ripple.getAlpha());
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, mPaint);
            } else {
                iterator.remove();
            }
        }
        // Frames keep coming about every 10 ms until the last ripple expires, and then no further
        // redraw is requested.
        if (ripples.size() > 0) {
            postInvalidateDelayed(10);
        }
    }

    public void setInitialRadius(float initialRadius) {
        this.initialRadius = initialRadius;
    }

    public void setDuration(long mDuration) {
        this.mDuration = mDuration;
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
        this.maxRadiusSet = true;
    }

    public void setSpeed(int rippleInterval) {
        this.rippleInterval = rippleInterval;
    }


    private Runnable rippleRunnable = new Runnable() {
        @Override
        public void run() {
            // Running is checked again so that after stop() the chain of posts ends on its next
            // run.
            if (WaveView.this.running) {
                long now = System.currentTimeMillis();
                long sinceLastRipple = now - lastRippleTime;
                // If woken early, the runnable waits another full interval rather than only the
                // time that remains.
                if (sinceLastRipple < rippleInterval) {
                    postDelayed(rippleRunnable, rippleInterval);
                    return;
                }

                addRipple();

                lastRippleTime = now;
                postDelayed(rippleRunnable, rippleInterval);
            }
        }
    };

    private void addRipple() {
        Ripple ripple = new Ripple();
        ripples.add(ripple);
        invalidate();
    }

    public void setInterpolator(Interpolator interpolator) {
        this.mInterpolator = interpolator;
        // Null falls back to a linear interpolator, so getRadius and getAlpha always have one to
        // call.
        if (mInterpolator == null) {
            mInterpolator = new LinearInterpolator();
        }
    }

    private class Ripple {

        private final long startTime;

        Ripple() {
            this.startTime = System.currentTimeMillis();
        }

        int getAlpha() {
            // Maps the current radius back onto 0..1 across the radius range. With a linear
            // interpolator, a ripple halfway through gets 255 - 127.5, which is cast to 127.
            final float normalizedTime = (getRadius() - initialRadius) / (maxRadius - initialRadius);
            return (int) (255.0f - mInterpolator.getInterpolation(normalizedTime) * 255.0f);
        }

        float getRadius() {
            // Example: 500 ms into a 1000 ms duration with a linear interpolator, the radius is
            // halfway between initialRadius and maxRadius. Past the duration it keeps growing, but
            // onDraw removes the ripple by then.
            float multiplier = (System.currentTimeMillis() - startTime) * 1.0f / mDuration;
            return initialRadius + (mInterpolator.getInterpolation(multiplier) * (maxRadius - initialRadius));
        }
    }
}
