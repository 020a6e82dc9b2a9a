package cn.galnenix.ss.ui.animor;

import android.content.res.TypedArray;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import cn.galnenix.ss.R;

/**
 * Floats a heart (a flower) up from the bottom of its parent along a random curve. Subclasses add
 * the view and run the animation; this class makes the curve and the rotation from a Config.
 */
public abstract class HeartAnimator {

    private final Random mRandom = new Random();

    protected final Config config;

    public HeartAnimator(Config config) {
        this.config = config;
    }

    /**
     * A random tilt within ±25 degrees for the next heart.
     */
    public float nextRotation() {
        return mRandom.nextFloat() * 50 - 25;
    }

    /**
     * Two joined Bezier curves from the start point at the bottom of view, up by about
     * animLength * factor plus a random part; each running heart (counter) lifts the end a bit
     * more, so that hearts sent together spread out.
     */
    public Path createPath(AtomicInteger counter, View view, int factor) {
        Random r = mRandom;
        int x = r.nextInt(Math.max(1, config.xRand));
        int x2 = r.nextInt(Math.max(1, config.xRand));
        int y = view.getHeight() - config.initY;
        int y2 = counter.intValue() * 15 + config.animLength * factor
                + r.nextInt(Math.max(1, config.animLengthRand));
        factor = y2 / Math.max(1, config.bezierFactor);
        x = config.xPointFactor + x;
        x2 = config.xPointFactor + x2;
        int y3 = y - y2;
        y2 = y - y2 / 2;
        Path p = new Path();
        p.moveTo(config.initX, y);
        p.cubicTo(config.initX, y - factor, x, y2 + factor, x, y2);
        p.moveTo(x, y2);
        p.cubicTo(x, y2 - factor, x2, y3 + factor, x2, y3);
        return p;
    }

    public abstract void animate(View child, ViewGroup parent);

    public static class Config {
        /** x of the start point. */
        public int initX;
        /** Distance of the start point above the bottom of the parent. */
        public int initY;
        /** Range of the random horizontal spread of the curve's points. */
        public int xRand;
        /** Random extra height. */
        public int animLengthRand;
        /** Divides the height to get the pull of the curve's control points. */
        public int bezierFactor;
        /** Horizontal shift of the curve's points. */
        public int xPointFactor;
        /** Base height the heart rises. */
        public int animLength;
        public int heartWidth;
        public int heartHeight;
        /** Duration of one heart's flight in ms. */
        public int animDuration;
        public long duration;

        /**
         * Reads the HeartLayout attributes; the values the layout measured stand in where the
         * attributes are not set: spread xRand (initX), start x (centerX), horizontal shift
         * (offsetY, which the layout swings from heart to heart), start height and heart size from
         * the heart picture's half height and half width.
         */
        public static Config fromAttributes(TypedArray a, int initX, int centerX, int offsetY,
                                            int halfHeight, int halfWidth) {
            Config config = new Config();
            config.initX = a.getDimensionPixelOffset(R.styleable.HeartLayout_initX, centerX);
            config.initY = a.getDimensionPixelOffset(R.styleable.HeartLayout_initY, halfHeight);
            config.xRand = a.getDimensionPixelOffset(R.styleable.HeartLayout_xRand, Math.max(1, initX));
            config.animLength = a.getDimensionPixelOffset(R.styleable.HeartLayout_animLength, 300);
            config.animLengthRand = a.getDimensionPixelOffset(R.styleable.HeartLayout_animLengthRand, 150);
            config.bezierFactor = a.getInteger(R.styleable.HeartLayout_bezierFactor, 6);
            config.xPointFactor = offsetY + centerX - Math.max(1, initX) / 2;
            config.heartWidth = a.getDimensionPixelOffset(R.styleable.HeartLayout_heart_width, halfWidth * 2);
            config.heartHeight = a.getDimensionPixelOffset(R.styleable.HeartLayout_heart_height, halfHeight * 2);
            config.animDuration = a.getInteger(R.styleable.HeartLayout_anim_duration, 3000);
            config.duration = config.animDuration;
            return config;
        }
    }
}
