/*
 * Shows a number as a row of digit images after a leading icon, and plays a short scale bounce
 * each time showNumber is called, telling a ChangeListener when a bounce finishes. showNumber
 * keeps the highest number it has seen, rebuilds the row's children and cancels any bounce still
 * running, so only the newest bounce reports onChangeEnd. Separately, startFadeOut fades any given
 * view to transparent over three seconds and reports onFadeEnd unless resetView cancelled it
 * first, and resetView makes that view fully opaque and visible again.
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

import com.pingan.baselibs.utils.ScreenUtils;
import com.dalretec.apppublicmodule.R;

/**
 * 数字动画组件
 * 集合数字动画显示、操作动画显示
 */
public class GiftNumberCopyView extends LinearLayout implements Animator.AnimatorListener {
    /**
     * Raised by showNumber whenever a larger target arrives and never lowered.
     */
    private int maxNumber;
    /**
     * Starts at 1 and only grows, because showNumber draws this field rather than its argument:
     * after showing 5, showNumber(3, 10) draws 5 again.
     */
    private int currentNumber = 1;
    private boolean running = false;
    /**
     * One params object is shared by every digit view, so setmLayoutParams only affects digits
     * built by later showNumber calls.
     */
    private LinearLayout.LayoutParams layoutParams;
    /**
     * Length of each scale bounce in milliseconds.
     */
    private long duration = 50;
    private int jumpStep = 1;
    private int changeType = 2;
    /**
     * Latest fade started by startFadeOut, kept so resetView can cancel it.
     */
    private ObjectAnimator fadeAnimator;

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public GiftNumberCopyView(Context context) {
        super(context);
        initView();
    }

    public GiftNumberCopyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GiftNumberCopyView(Context context, AttributeSet attrs, int defStyleAttr) {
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

    /**
     * Replaces the shared params used by every digit view built from now on; digits already shown
     * keep the old object.
     */
    public void setmLayoutParams(LinearLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    private ChangeListener changeListener;

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setDurTime(long time) {
        this.duration = time;
    }

    public void setJumpStep(int jumpStep) {
        this.jumpStep = jumpStep;
    }

    public interface ChangeListener {
        void onChangeEnd();

        void onFadeEnd();
    }

    private ObjectAnimator scaleAnimator;

    /**
     * When currentNumber exceeds maxNumber nothing is redrawn and onChangeEnd fires at once;
     * otherwise the row is rebuilt and a bounce starts whose end fires onChangeEnd.
     */
    public void showNumber(int currentNumber, int maxNumber) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (currentNumber > maxNumber) {
            running = false;
            if (changeListener != null) {
                changeListener.onChangeEnd();
            }
            return;
        }
        running = true;
        if (maxNumber > this.maxNumber) {
            this.maxNumber = maxNumber;
        }
        if (currentNumber > this.currentNumber) {
            this.currentNumber = currentNumber;
        }
        // The row is rebuilt from scratch on every call, so the children always match the stored
        // number.
        removeAllViews();

        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.ic_gift_x);
        // The leading icon is fixed at 9dp square, unlike the digits, which use the shared params.
        imageView.setLayoutParams(new LayoutParams(ScreenUtils.dip2px(getContext(), 9), ScreenUtils.dip2px(getContext(), 9)));
        addView(imageView);
        // One image per decimal character, so 120 becomes three views for '1', '2' and '0' after
        // the icon.
        for (int i = 0; i < String.valueOf(this.currentNumber).length(); i++) {
            final char digit = String.valueOf(this.currentNumber).charAt(i);
            addView(createDigitView(digit));
        }
        // Cancelling the old bounce sets its listener's isCancel flag, so that bounce stays silent
        // and only the new one reports its end.
        if (scaleAnimator != null && scaleAnimator.isRunning()) {
            scaleAnimator.cancel();
        }
        scaleAnimator = createScaleAnimator(this, duration);
        scaleAnimator.addListener(new Animator.AnimatorListener() {
            /**
             * 动画是否被取消
             */
            private boolean isCancel = false;

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing this listener after its first end means a restarted animator could not
                // report here again.
                animation.removeAllListeners();
                // Android animators call onAnimationEnd after onAnimationCancel, so this flag
                // keeps a cancelled bounce from firing onChangeEnd.
                if (isCancel) {
                    return;
                }
                if (changeListener != null) {
                    changeListener.onChangeEnd();
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isCancel = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        scaleAnimator.start();
    }


    /**
     * Both axes go from 2x through 0.8x and 1.2x to 1x within the given duration, giving a shrink,
     * overshoot and settle on the whole view.
     */
    private ObjectAnimator createScaleAnimator(View view, long duration) {
        // 创建属性动画的属性持有者（缩放）
        PropertyValuesHolder scaleXValuesHolder = PropertyValuesHolder.ofFloat("scaleX", 2, 0.8f, 1.2f, 1);
        PropertyValuesHolder scaleYValuesHolder = PropertyValuesHolder.ofFloat("scaleY", 2, 0.8f, 1.2f, 1);
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(view, scaleXValuesHolder, scaleYValuesHolder).setDuration(duration);
        scaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        return scaleAnimator;
    }

    /**
     * Fades the given view's alpha from 1 to 0 over 3000 ms; the view stays in place and visible,
     * only transparent, until resetView is called.
     */
    public void startFadeOut(View view) {
        PropertyValuesHolder alphaValuesHolder = PropertyValuesHolder.ofFloat("alpha", 1, 0);
        fadeAnimator = ObjectAnimator.ofPropertyValuesHolder(view, alphaValuesHolder
        ).setDuration(3 * 1000);
        fadeAnimator.addListener(new Animator.AnimatorListener() {
            private boolean isCancel = false;

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Set by onAnimationCancel, which runs before onAnimationEnd, so a fade stopped by
                // resetView never reports onFadeEnd.
                if (isCancel) {
                    return;
                }
                if (changeListener != null) {
                    changeListener.onFadeEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isCancel = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        fadeAnimator.start();
    }

    /**
     * 重置 view 状态
     *
     * @param gChatView 需要重置状态的 view
     */
    public void resetView(View gChatView) {
        // Cancel leaves alpha where the fade stopped, so the explicit setAlpha(1) below is what
        // restores full opacity.
        if (fadeAnimator != null && fadeAnimator.isRunning()) {
            fadeAnimator.cancel();
        }
        gChatView.setVisibility(View.VISIBLE);
        gChatView.setAlpha(1);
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

    /**
     * These interface methods are empty; every animator here reports through its own anonymous
     * listener instead.
     */
    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
