/*
 * Static view animation helpers plus a dice roll. flipViews chains two rotationX animators so the
 * incoming view turns in only after the outgoing one ends. createSlideSet orders three
 * translationX animators from animateProperty into a slide in, a drift and a slide out. scaleAlpha
 * and animateProperty return unstarted animators that callers must start. Dice faces 1 to 6 map to
 * six drawables at index face minus one.
 */
package com.pingan.baselibs.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.pingan.baselibs.R;

/**
 * 动画效果工具类
 */
public class AnimationUtil {
    /**
     * Turns outView edge-on, then hides it and turns inView in, each leg lasting time ms.
     * outView's context is cast to Activity, so it must be an Activity.
     */
    public static void flipViews(final View outView, final View inView, final long time) {
        final ObjectAnimator animOut = ObjectAnimator.ofFloat(outView, "rotationX", 0, 90);
        final ObjectAnimator animIn = ObjectAnimator.ofFloat(inView, "rotationX", -90, 0);
        animIn.setInterpolator(new OvershootInterpolator(2));
        animOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The second leg starts only here, after outView has reached 90 degrees.
                outView.setVisibility(View.GONE);
                animIn.setDuration(time).start();
                inView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        ((Activity) outView.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted through the Activity so the first leg starts on the UI thread.
                animOut.setDuration(time).start();
            }
        });
    }

    /**
     * Scales X and Y together through the scale keyframes while fading alpha; e.g. scales 0.5,
     * 1.2, 1 overshoots full size, then settles.
     */
    public static ObjectAnimator scaleAlpha(View view, int duration, float alphaFrom, float alphaTo, float... scales) {
        PropertyValuesHolder sx = PropertyValuesHolder.ofFloat("scaleX", scales);
        PropertyValuesHolder sy = PropertyValuesHolder.ofFloat("scaleY", scales);
        PropertyValuesHolder al = PropertyValuesHolder.ofFloat("alpha", alphaFrom, alphaTo);
        return ObjectAnimator.ofPropertyValuesHolder(view, sx, sy, al).setDuration(duration);
    }

    public static ObjectAnimator animateProperty(final View view, final String propertyName, float start, float end, int duration, TimeInterpolator interpolator) {
        PropertyValuesHolder property = PropertyValuesHolder.ofFloat(propertyName, start, end);
        final ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view, property);
        anim.setInterpolator(interpolator);
        anim.setDuration(duration);
        return anim;
    }

    // 进入屏幕和要退出屏幕的动画
    public static AnimatorSet createSlideSet(int widthOffset, View view) {
        // Moves in from widthOffset px to the left over 500 ms, drifts 20 px over 2000 ms, then
        // exits past the right edge over 500 ms; e.g. widthOffset 300 gives -300 to 0, then 0 to
        // 20, then 20 to screenWidth plus 300.
        ObjectAnimator inAnim = animateProperty(view, "translationX", -widthOffset, 0, 500, new AccelerateInterpolator());
        ObjectAnimator delayAnim = animateProperty(view, "translationX", 0, 20, 2000, new DecelerateInterpolator());
        ObjectAnimator outAnim = animateProperty(view, "translationX", 20, ScreenUtils.screenWidth + widthOffset, 500, new AccelerateInterpolator());
        AnimatorSet slideSet = new AnimatorSet();
        // Both calls anchor on delayAnim, giving the order in, drift, out.
        slideSet.play(inAnim).before(delayAnim);
        slideSet.play(outAnim).after(delayAnim);
        return slideSet;
    }

    /**
     * Returns 0 for faces outside 1 to 6; e.g. face 3 gives ic_dice_3 and face 7 gives 0.
     */
    public static int getDiceFaceRes(int face) {
        int[] dices = new int[]{R.drawable.ic_dice_1, R.drawable.ic_dice_2, R.drawable.ic_dice_3, R.drawable.ic_dice_4, R.drawable.ic_dice_5, R.drawable.ic_dice_6};
        if (face > dices.length || face <= 0) return 0;
        return dices[face - 1];
    }

    /**
     * Plays anim_rolling, then after 3000 ms shows num's face and calls listener; returns without
     * animating if iv or its context is null or num is outside 1 to 6.
     */
    public static void rollDice(final ImageView iv, int count, final int num, final DiceResultListener listener) {
        if (iv == null || iv.getContext() == null || num < 1 || num > 6) return;
        Context context = iv.getContext();
        int[] dices = new int[]{R.drawable.ic_dice_1, R.drawable.ic_dice_2, R.drawable.ic_dice_3, R.drawable.ic_dice_4, R.drawable.ic_dice_5, R.drawable.ic_dice_6};
        final int resId = dices[num - 1];
        final AnimationDrawable animationDrawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.anim_rolling);
        iv.setImageDrawable(animationDrawable);
        animationDrawable.start();
        iv.postDelayed(new Runnable() {
            @Override
            public void run() {
                iv.setImageResource(resId);
                if (listener != null)
                    listener.onDiceResult();
            }
        }, 3000);
    }

    public interface DiceRollListener {
        void onRollStart(int data);

        void onRollEnd(int data);
    }

    public interface DiceResultListener {
        void onDiceResult();
    }
}
