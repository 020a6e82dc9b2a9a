/*
 * Shows prize rewards one at a time, in arrival order, as bold text labels over a loaded
 * background image. Rewards added before startShow wait in the queue. Once started, each reward
 * replaces the previous label and plays a 500 ms scale bounce, and the end of that bounce shows
 * the next reward. When the queue runs dry, a delayed task empties the view after two seconds, and
 * showing a new reward cancels that pending task.
 */
package com.dalretec.apppublicmodule.anim.gift;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.apppublicmodule.R;
import com.dalretec.modellib.data.model.gift.GiftReward;

import java.util.ArrayList;
import java.util.List;

/**
 * @descrip: 连击终端大礼物动画
 */
public class GiftComboPrizeAnimView extends RelativeLayout {

    /**
     * True from label creation until its bounce ends, so an addReward call during a bounce only
     * queues the reward.
     */
    private boolean animating;
    /**
     * Set only by startShow. Until then, showNextReward returns early and rewards just pile up.
     */
    private boolean started;
    private final List<GiftReward> rewardQueue = new ArrayList<>();

    public GiftComboPrizeAnimView(Context context) {
        super(context);
    }

    public GiftComboPrizeAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftComboPrizeAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startShow() {
        started = true;
        showNextReward();
    }

    public void addReward(GiftReward reward) {
        rewardQueue.add(reward);
        showNextReward();
    }

    private TextView prizeText;

    public void showNextReward() {
        if (null == getContext()) {
            return;
        }
        // Every blocked case returns without showing anything. Only an empty queue schedules the
        // two-second clear, and only while a handler exists, which is while the view is attached
        // to a window.
        if (null == rewardQueue || rewardQueue.isEmpty() || animating || !started) {
            if (null != rewardQueue && rewardQueue.isEmpty() && null != getHandler()) {
                getHandler().postDelayed(hideRunnable, 2000);
            }
            return;
        }
        if (null != getHandler()) {
            // Cancelling the pending clear stops it from removing the label that is about to be
            // shown.
            getHandler().removeCallbacks(hideRunnable);
        }
        removeAllViews();
        GiftReward reward = rewardQueue.get(0);
        // A null entry is dropped without showing anything. The next reward waits for a later call
        // such as addReward.
        if (null == reward) {
            rewardQueue.remove(0);
            return;
        }

        animating = true;
        if (null != prizeText) {
            prizeText = null;
        }
        prizeText = new TextView(getContext());
        prizeText.setTextSize(10);
        prizeText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        LayoutParams prizeLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A style of exactly "normal" gets a 107x26 dp image with the text 4 dp from the top. Any
        // other style, including an empty one, gets a 97x54 dp image with the text 32 dp down.
        if (!TextUtils.isEmpty(reward.style) && reward.style.equals("normal")) {
            GlideLoader.loadBitmapSized(reward.new_img, prizeText, ScreenUtils.dp2px(107), ScreenUtils.dp2px(26));
            prizeText.setGravity(Gravity.CENTER_HORIZONTAL);
            prizeText.setText(String.format("中得%s金币", reward.gold));
            prizeText.setTextColor(Color.parseColor("#FFE44D"));
            prizeText.setPadding(0, ScreenUtils.dp2px(4), 0, 0);

        } else {
            GlideLoader.loadBitmapSized(reward.new_img, prizeText, ScreenUtils.dp2px(97), ScreenUtils.dp2px(54));
            prizeText.setGravity(Gravity.CENTER_HORIZONTAL);
            prizeText.setTextColor(Color.parseColor("#FFE44D"));
            prizeText.setText(String.format("%s金币", reward.gold));
            prizeText.setPadding(0, ScreenUtils.dp2px(32), 0, 0);
        }
        //设置阴影
        prizeText.setShadowLayer(1, 1, 1, ContextCompat.getColor(getContext(), R.color.tranc_50));
        prizeLp.addRule(CENTER_IN_PARENT);
        prizeText.setLayoutParams(prizeLp);
        addView(prizeText);
        playPrizeAnimation();
        // The reward is dequeued only after its label and animation are set up. Because animating
        // is already true, no other call can take index 0 meanwhile.
        rewardQueue.remove(0);

    }

    private void playPrizeAnimation() {
        // Keyframes run from four times size down to half, overshoot to 1.2 and settle at 1, all
        // within 500 ms.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 4f, 0.5f, 1.2f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 4f, 0.5f, 1.2f, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(prizeText, scaleX, scaleY).setDuration(500);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The flag is cleared before the call so that showNextReward can move to the next
                // reward or, if the queue is empty, schedule the clear.
                animating = false;
                showNextReward();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }


    //队列为空一段时间后移除奖励视图
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs two seconds after the queue was found empty, unless a new reward cancels it
            // first.
            removeAllViews();
        }
    };


}
