/*
 * Plays queued gift-send notices one at a time. Each notice shows the gift image, the sender's
 * avatar and name, a description naming the receiver and the gift, an optional reward label and an
 * optional shell panel. playNext takes the head of the queue, fills the views and starts a
 * 3-second pulse on the gift image, with this view as the pulse's listener. The pulse start
 * reveals the view and signals the roll listener. The pulse end either flies shells and waits for
 * that animation's duration, or goes straight to finishAnim, which hides the view, clears busy and
 * calls playNext again.
 */
package com.dalretec.apppublicmodule.anim.gift;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.pingan.baselibs.base.BaseFrameView;
import com.pingan.baselibs.utils.AnimationUtil;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.apppublicmodule.R;
import com.dalretec.apppublicmodule.R2;
import com.dalretec.modellib.data.model.ChatShellInfo;
import com.dalretec.modellib.data.model.gift.GiftModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @descrip: 礼物基础动画
 */
public class GiftCommonAnimView extends BaseFrameView implements Animator.AnimatorListener {

    @BindView(R2.id.iv_gift)
    ImageView ivGift;

    @BindView(R2.id.iv_head)
    ImageView ivHead;
    @BindView(R2.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R2.id.tv_desc)
    TextView tvDesc;

    @BindView(R2.id.ll_info)
    LinearLayout llInfo;
    @BindView(R2.id.rl_gift_info)
    RelativeLayout rlGiftInfo;
    @BindView(R2.id.rl_reward)
    RelativeLayout rlReward;

    @BindView(R2.id.ll_anim_shell)
    LinearLayout ll_anim_shell;
    @BindView(R2.id.tv_shell)
    TextView tv_shell;
    @BindView(R2.id.tv_more_shell)
    TextView tv_more_shell;

    @BindView(R2.id.iv_prize_shell)
    ImageView iv_prize_shell;
    @BindView(R2.id.iv_more_shell)
    ImageView iv_more_shell;
    @BindView(R2.id.tv_more_shell_desc)
    TextView tv_more_shell_desc;

    /**
     * Optional. It gets onRollStart(0) when each notice appears and onRollEnd(0) whenever playNext
     * finds the queue empty.
     */
    private AnimationUtil.DiceRollListener animListener;

    public void setAnimListener(AnimationUtil.DiceRollListener animListener) {
        this.animListener = animListener;
    }

    public GiftCommonAnimView(Context context) {
        super(context);
    }

    public GiftCommonAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftCommonAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewId() {
        return R.layout.view_common_anim_gift;
    }

    @Override
    protected void init() {
        super.init();
        // The queue and the shell helper must exist before addGift or showShell runs, and both
        // rely on them without null checks.
        modelQueue = new ArrayList<>();
        shellHelper = new ShellFlyAnimator();
    }

    private List<GiftModel> modelQueue;
    private GiftModel model;
    private TextView rewardText;
    /**
     * True from playNext until finishAnim, so gifts added meanwhile only queue up.
     */
    private boolean busy;
    /**
     * Decided for each notice in showShell, then read when the pulse ends to choose between the
     * fly-out path and an immediate finish.
     */
    private boolean hasShell;
    private ShellFlyAnimator shellHelper;

    public void addGift(GiftModel gift) {
        if (null == gift) {
            return;
        }
        modelQueue.add(gift);
        playNext();
    }

    private void playNext() {
        // An empty queue ends playback and notifies the listener. This happens after the last
        // notice's finishAnim.
        if (modelQueue.isEmpty() || null == getContext()) {
            if (null != animListener)
                animListener.onRollEnd(0);
            return;
        }
        if (busy) return;
        busy = true;
        model = modelQueue.get(0);
        GlideLoader.load2(model.image, ivGift);
        showReward();
        showShell();
        GlideLoader.loadCircle(model.sendUserPic, ivHead);
        tvNickName.setText(model.sendUserName);
        // The receiver name is rewritten on the model itself. An empty name becomes a single
        // space, and a longer name is cut to 6 characters, for example "abcdefgh" becomes
        // "abcdef...".
        if (TextUtils.isEmpty(model.receiveUserName)) {
            model.receiveUserName = " ";
        } else if (model.receiveUserName.length() > 6) {
            model.receiveUserName = String.format("%s...", model.receiveUserName.substring(0, 6));
        }
        tvDesc.setText(String.format(getContext().getString(R.string.send_gift_desc), model.receiveUserName, model.name));

        playGiftAnimation();

        // The gift leaves the queue only after setup, while the model field keeps pointing at it
        // for the animation callbacks.
        modelQueue.remove(0);
    }

    private void playGiftAnimation() {
        // Two pulses between 90% and 100% size over 3000 ms. The end of this animator drives
        // everything that follows.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.9f, 1.0f, 0.9f, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.9f, 1.0f, 0.9f, 1.0f);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(ivGift, scaleX, scaleY).setDuration(3000);
        animator.addListener(this);
        animator.start();
    }

    private void showReward() {
        // Without a reward, rlReward is left as it is here. finishAnim empties it after every
        // notice, so no earlier label lingers.
        if (model.reward != null) {
            if (null != rewardText) {
                rewardText = null;
            }
            rewardText = new TextView(getContext());
            rewardText.setTextSize(10);
            rewardText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            RelativeLayout.LayoutParams rewardLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // A style of exactly "normal" gets a 107x26 dp image with the text 2 dp below the top.
            // Any other style gets a 97x54 dp image with the text 32 dp down.
            if (!TextUtils.isEmpty(model.reward.style) && model.reward.style.equals("normal")) {
                GlideLoader.loadBitmapSized(model.reward.new_img, rewardText, ScreenUtils.dp2px(107), ScreenUtils.dp2px(26));
                rewardText.setGravity(Gravity.CENTER_HORIZONTAL);
                rewardText.setText(String.format("中得%s金币", model.reward.gold));
                rewardLp.topMargin = ScreenUtils.dp2px(2);
                rewardText.setTextColor(Color.parseColor("#FFE44D"));
                rewardText.setPadding(0, ScreenUtils.dp2px(4), 0, 0);

            } else {
                GlideLoader.loadBitmapSized(model.reward.new_img, rewardText, ScreenUtils.dp2px(97), ScreenUtils.dp2px(54));
                rewardText.setGravity(Gravity.CENTER_HORIZONTAL);
                rewardText.setTextColor(Color.parseColor("#FFE44D"));
                rewardText.setText(String.format("%s金币", model.reward.gold));
                rewardText.setPadding(0, ScreenUtils.dp2px(32), 0, 0);

            }
            //设置阴影
            rewardText.setShadowLayer(1, 1, 1, ContextCompat.getColor(getContext(), R.color.tranc_50));
            rewardLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rewardText.setLayoutParams(rewardLp);
            rlReward.removeAllViews();
            rlReward.addView(rewardText);
            AnimationUtil.scaleAlpha(rlReward, 300, 0, 1, 4, .6f, 1f).start();
        }
    }

    private void showShell() {
        // Shell info is looked up by the model's unique key and removed once read, so a later
        // notice with the same key will not show it again.
        ChatShellInfo shellInfo = GiftAnimManager.getInstance().getShellInfo(GiftAnimManager.getUniqueKey(model));
        hasShell = shellInfo != null;
        if (hasShell) {
            // With no total the entry is removed and hasShell is cleared, so no fly-out or delay
            // runs.
            if (TextUtils.isEmpty(shellInfo.total_shell)) {
                ll_anim_shell.setVisibility(View.GONE);
                hasShell = false;
                GiftAnimManager.getInstance().removeShellInfo(GiftAnimManager.getUniqueKey(model));
                return;
            }
            shellHelper.setCount(shellInfo.total_shell);
            ll_anim_shell.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // FROM_HTML_MODE_LEGACY needs API 24, so older devices use the single-argument
                // form.
                tv_shell.setText(Html.fromHtml(shellInfo.animPrizeShell, Html.FROM_HTML_MODE_LEGACY));
            } else {
                tv_shell.setText(Html.fromHtml(shellInfo.animPrizeShell));
            }


            // The extra-shell row shows only when both texts are present. Otherwise the icon is
            // hidden and the texts are cleared; when shown, its image loads at 10 dp height.
            if (TextUtils.isEmpty(shellInfo.animMoreShell) || TextUtils.isEmpty(shellInfo.animMoreShellDesc)) {
                iv_more_shell.setVisibility(View.GONE);
                tv_more_shell.setText("");
                tv_more_shell_desc.setText("");
            } else {
                tv_more_shell.setText(shellInfo.animMoreShell);
                tv_more_shell_desc.setText(shellInfo.animMoreShellDesc);
                iv_more_shell.setVisibility(View.VISIBLE);
                GlideLoader.loadBitmapByHeight(shellInfo.image_url, iv_more_shell, ScreenUtils.dp2px(10));
            }

            GiftAnimManager.getInstance().removeShellInfo(GiftAnimManager.getUniqueKey(model));
        } else {
            // INVISIBLE rather than GONE keeps the shell row's space in the layout when there is
            // no shell info.
            ll_anim_shell.setVisibility(View.INVISIBLE);
        }
    }

    private void flyShellsToCounter() {
        if (!hasShell) return;
        // The shell row's on-screen position is written into the helper's location array before
        // the helper animation starts.
        ll_anim_shell.getLocationOnScreen(shellHelper.getLocation());
        shellHelper.startAnimation(getContext());
    }

    @Override
    public void onAnimationStart(Animator animation) {
        setVisibility(VISIBLE);
        rlGiftInfo.setVisibility(VISIBLE);
        if (null != animListener)
            animListener.onRollStart(0);
        // A reward pops in from three times its size and zero alpha within 100 ms, as the pulse
        // begins.
        if (null != model && null != model.reward) {
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 3f, 1f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 3f, 1f);
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(rlReward, scaleX, scaleY, alpha);
            animator.setDuration(100).start();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (hasShell) {
            flyShellsToCounter();
            // Finishing waits for the shell fly-out's duration. The null check skips finishing
            // once the bindings have been released.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null == rlGiftInfo) return;
                    finishAnim();
                }
            }, shellHelper.getDuration());
        } else {
            finishAnim();
        }
    }

    private void finishAnim() {
        // Hiding the view and clearing busy before playNext lets the next queued gift start, and
        // its onAnimationStart shows the view again.
        setVisibility(GONE);
        rlGiftInfo.setVisibility(GONE);
        busy = false;
        if (rlReward != null) {
            rlReward.removeAllViews();
        }
        playNext();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
