/*
 * Counts a number up from its current value to a target, drawing each value as a row of digit
 * images and calling ChangeListener.onChangeEnd once it passes the target. showNumber draws the
 * value and schedules the next step: with changeType 1 it plays a scale bounce and this view, as
 * the bounce's listener, advances in onAnimationEnd; with any other changeType it posts
 * advanceNumber after duration. advanceNumber computes the next value and calls showNumber again,
 * and the loop ends when the value exceeds maxNumber. setTargetNumber can move the target during a
 * run, and the running flag keeps it from starting a second loop.
 */
package com.dalretec.apppublicmodule.anim.gift;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalretec.apppublicmodule.R;

/**
 * 数字动画组件
 * 集合数字动画显示、操作动画显示
 */
public class GiftNumberView extends LinearLayout implements Animator.AnimatorListener {
    private int maxNumber;
    private int currentNumber = 1;
    /**
     * True from the first showNumber until a value above the target ends the loop.
     */
    private boolean running = false;
    private LinearLayout.LayoutParams layoutParams;
    private long duration = 50;
    /**
     * Grows during timed counting so long counts finish sooner; nothing resets it, so a later
     * count on this view starts with the enlarged step.
     */
    private int jumpStep = 1;
    /**
     * 1 selects one scale bounce per value; any other value, including the default 2, selects
     * timed steps whose size grows.
     */
    private int changeType = 2;

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public GiftNumberView(Context context) {
        super(context);
        initView();
    }

    public GiftNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GiftNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

    }

    public void setmLayoutParams(LinearLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    private ChangeListener changeListener;

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    /**
     * Removing this view as listener before cancel means each bounce animator can advance the
     * count only once.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        animation.removeAllListeners();
        animation.cancel();
        advanceNumber();
    }

    /**
     * With maxNumber 10, jumpStep 3 and currentNumber 8, 8 > 7 so the count snaps to 10; on the
     * next call 10 equals the target, so the else branch makes 13 and showNumber(13, 10) ends the
     * loop.
     */
    private void advanceNumber() {
        // 距目标值不足一个步长时直接跳到目标值，否则按步长递增
        if (currentNumber > maxNumber - jumpStep && currentNumber != maxNumber) {
            currentNumber = maxNumber;
        } else {
            currentNumber = currentNumber + jumpStep;
            // Only in timed mode, and only when the new value is above 10 and even, does the step
            // grow: by 10 above 1000, otherwise by 1. From step 1 at 11 this gives 12 (step 2), 14
            // (step 3), then 17, which is odd and leaves the step at 3.
            if (currentNumber > 10 && changeType == 2 && currentNumber % 2 == 0) {
                if (currentNumber > 1000) {
                    jumpStep += 10;
                } else {
                    jumpStep += 1;
                }
            }
        }
        showNumber(currentNumber, maxNumber);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    public void setDurTime(long time) {
        this.duration = time;
    }

    public void setJumpStep(int jumpStep) {
        this.jumpStep = jumpStep;
    }

    /**
     * The target is replaced outright and may move down. A running loop picks it up at its next
     * advanceNumber; an idle view restarts from currentNumber only when doAnim is true, otherwise
     * the value is just stored.
     */
    public void setTargetNumber(int targetNumber, boolean doAnim) {
        this.maxNumber = targetNumber;
        if (!running && doAnim) {
            showNumber(currentNumber, maxNumber);
        }
    }

    public interface ChangeListener {
        void onChangeEnd();
    }


    /**
     * The parameters shadow the fields: both fields are only raised by them, and the digits are
     * always drawn from the field.
     */
    public void showNumber(int currentNumber, int maxNumber) {

        Context context = getContext();
        if (context == null) {
            return;
        }
        // advanceNumber always passes the fields, so reaching this branch is how a normal count
        // ends.
        if (currentNumber > maxNumber) {
            running = false;
            if (changeListener != null) {
                changeListener.onChangeEnd();
            }
            return;
        }
        // Set before the next step is scheduled, so a setTargetNumber arriving mid-run does not
        // start a parallel loop.
        running = true;
        if (maxNumber > this.maxNumber) {
            this.maxNumber = maxNumber;
        }
        if (currentNumber > this.currentNumber) {
            this.currentNumber = currentNumber;
        }
        removeAllViews();

        // One image per decimal character of the stored value, rebuilt on each step.
        for (int i = 0; i < String.valueOf(this.currentNumber).length(); i++) {
            final char digit = String.valueOf(this.currentNumber).charAt(i);
            addView(createDigitView(digit));
        }
        // In bounce mode each value stays for the whole bounce; in timed mode the next step comes
        // after the same duration but with no scale animation.
        if (changeType == 1) {
            ObjectAnimator scaleAnimator = createScaleAnimator(this, duration);
            scaleAnimator.addListener(this);
            scaleAnimator.start();
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    advanceNumber();
                }
            }, duration);
        }
    }


    private ObjectAnimator createScaleAnimator(View view, long duration) {
        // 创建属性动画的属性持有者（缩放）
        PropertyValuesHolder scaleXValuesHolder = PropertyValuesHolder.ofFloat("scaleX", 2, 0.8f, 1.2f, 1);
        PropertyValuesHolder scaleYValuesHolder = PropertyValuesHolder.ofFloat("scaleY", 2, 0.8f, 1.2f, 1);
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(view, scaleXValuesHolder, scaleYValuesHolder).setDuration(duration);
        scaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        return scaleAnimator;
    }

    /**
     * 创建数字图片
     */
    private ImageView createDigitView(final char digit) {
        ImageView digitView = new ImageView(getContext());
        switch (digit) {
            case '0':
                digitView.setImageResource(R.drawable.number_0);
                break;
            case '1':
                digitView.setImageResource(R.drawable.number_1);
                break;
            case '2':
                digitView.setImageResource(R.drawable.number_2);
                break;
            case '3':
                digitView.setImageResource(R.drawable.number_3);
                break;
            case '4':
                digitView.setImageResource(R.drawable.number_4);
                break;
            case '5':
                digitView.setImageResource(R.drawable.number_5);
                break;
            case '6':
                digitView.setImageResource(R.drawable.number_6);
                break;
            case '7':
                digitView.setImageResource(R.drawable.number_7);
                break;
            case '8':
                digitView.setImageResource(R.drawable.number_8);
                break;
            case '9':
                digitView.setImageResource(R.drawable.number_9);
                break;
        }
        digitView.setLayoutParams(layoutParams);
        return digitView;
    }
}
