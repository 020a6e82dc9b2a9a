/*
 * Shows one gift combo banner: it slides in from the left, shows sender avatar, nickname,
 * description and gift image, and uses a GiftNumberView to count from startCombo up to
 * multi_amount, with an optional prize view and shell row. setData merges and binds the gift and
 * starts the slide-in; only after the slide-in ends does counting begin, and updateCombo merges
 * new amounts, rebinds shell info and resets the idle timer. Each finished count calls
 * onChangeEnd, which starts a once-only one-second timer; after three seconds without updates it
 * plays the shell fly-out if there is one, then fades the banner out, notifies GiftAnimManager and
 * clears the parent.
 */
package com.dalretec.apppublicmodule.anim.gift;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pingan.baselibs.base.BaseFrameView;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.apppublicmodule.R;
import com.dalretec.apppublicmodule.R2;
import com.dalretec.modellib.data.model.ChatShellInfo;
import com.dalretec.modellib.data.model.gift.GiftModel;

public class GiftSimpleComboAnimView extends BaseFrameView implements GiftNumberView.ChangeListener {
    @BindView(R2.id.xIv)
    ImageView xIv;
    @BindView(R2.id.tv_num)
    GiftNumberView tvNum;
    @BindView(R2.id.iv_head)
    ImageView ivHead;
    @BindView(R2.id.tv_nick)
    TextView tvNick;
    @BindView(R2.id.tv_desc)
    TextView tvDesc;
    @BindView(R2.id.iv_gift)
    ImageView ivGift;
    @BindView(R2.id.rootView)
    RelativeLayout rootView;
    @BindView(R2.id.v_prize)
    GiftComboPrizeAnimView vPrize;

    /**
     * The anim_shell.
     */
    @BindView(R2.id.ll_anim_shell)
    LinearLayout ll_anim_shell;
    /**
     * The tv_shell.
     */
    @BindView(R2.id.tv_shell)
    TextView tv_shell;
    /**
     * The tv_more_shell.
     */
    @BindView(R2.id.tv_more_shell)
    TextView tv_more_shell;
    /**
     * The iv_prize_shell.
     */
    @BindView(R2.id.iv_prize_shell)
    ImageView iv_prize_shell;

    @BindView(R2.id.iv_more_shell)
    ImageView iv_more_shell;

    @BindView(R2.id.tv_more_shell_desc)
    TextView tv_more_shell_desc;

    /**
     * Set once the three-second idle limit passes; it stops onChangeEnd from scheduling again and
     * makes isComboActive false, and nothing sets it back.
     */
    private boolean timeUp;
    //标记view是否已完成滑入动画，可以开始连击数字动画
    private boolean slideInDone;
    private GiftModel giftModel;
    /**
     * Milliseconds since the last combo update, advanced 1000 per tick and reset to 0 by
     * updateCombo, so each combo gives another three seconds.
     */
    private long elapsedTime = 0;
    /**
     * Keeps the timer chain to a single post: it is set once and never cleared, so later
     * onChangeEnd calls leave the running chain alone.
     */
    private boolean scheduled;
    /**
     * Size from the unconstrained measure in init, used as the slide-in start offset and the
     * fade-out rise.
     */
    private int measuredWidth;
    private int measuredHeight;

    /**
     * The shell helper.
     */
    private ShellFlyAnimator shellHelper;
    /**
     * The Has shell.
     */
    private boolean hasShell;
    /**
     * The Timer task.
     */
    private final Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            Context context = getContext();
            if (context == null) {
                return;
            }

            elapsedTime += 1000;
            if (elapsedTime >= 3000) {
                timeUp = true;
                // The shell row's screen position is copied into the helper before it animates,
                // and the task reposts itself after the fly-out's duration; on that run
                // elapsedTime is still at least 3000, so it goes on to fadeOutAndRemove.
                if (hasShell) {
                    //获取位置
                    ll_anim_shell.getLocationOnScreen(shellHelper.getLocation());
                    //播放气泡动画
                    playShellAnim();
                    //延时移除
                    postDelayed(this, shellHelper.getDuration());
                    //需要把标志位 置为false，防止 延时后执行时判断条件符合
                    hasShell = false;
                } else {
                    fadeOutAndRemove();
                }
            } else {
                postDelayed(this, 1000);
            }
        }
    };

    /**
     * Instantiates a new Gift simple combo anim view.
     *
     * @param context the context
     */
    public GiftSimpleComboAnimView(Context context) {
        super(context);
    }

    /**
     * Instantiates a new Gift simple combo anim view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public GiftSimpleComboAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new Gift simple combo anim view.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public GiftSimpleComboAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 布局资源 id
     *
     * @return 布局 id
     */
    @Override
    protected int getViewId() {
        return R.layout.view_gift_simple_combo_item;
    }

    /**
     * Init.
     * 测量尺寸并初始化数字控件和气泡动画
     */
    @Override
    protected void init() {
        // The banner gets a 10dp left margin and full screen width, then is measured with
        // unspecified specs so its size is known before any layout pass.
        super.init();
        ((FrameLayout.LayoutParams) rootView.getLayoutParams()).leftMargin = ScreenUtils.dp2px(10);
        FrameLayout.LayoutParams layoutParams = ((FrameLayout.LayoutParams) rootView.getLayoutParams());
        layoutParams.width = ScreenUtils.screenWidth;
        int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(w, h);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        // Each counted value gets a 300 ms scale bounce (changeType 1), and this view hears when
        // the count reaches its target.
        tvNum.setChangeListener(this);
        tvNum.setDurTime(300);
        tvNum.setChangeType(1);
        shellHelper = new ShellFlyAnimator();
    }

    /**
     * 更新数据组合
     *
     * @param newData 新数据
     */
    public void updateCombo(GiftModel newData) {
        // Order matters: the model is merged and the shell row rebound before the timer reset and
        // the new target; the count only animates now if the slide-in has already finished.
        Context context = getContext();
        if (context == null) {
            return;
        }
        //更新实体类
        mergeGiftModel(newData);
        //绑定数据，更新视图
        bindShellInfo(newData);

        //重置计时
        elapsedTime = 0;

        //更新数字
        tvNum.setTargetNumber(newData.multi_amount, slideInDone);
    }

    /**
     * 播放气泡动画
     */
    private void playShellAnim() {
        if (!hasShell) {
            return;
        }
        //开始动画
        shellHelper.startAnimation(getContext());
    }

    /**
     * * 合并礼物数据数据
     * * 相同的字段更新为最新一次 combo 返回的数据。
     *
     * @param newData the new data
     */
    private void mergeGiftModel(GiftModel newData) {
        // The first call keeps the passed object itself; later calls copy only amount, reward and
        // receive time, so sender, image and startCombo stay from the first gift. Any non-null
        // reward is handed to vPrize on every call.
        if (giftModel != null) {
            giftModel.multi_amount = newData.multi_amount;
            giftModel.reward = newData.reward;
            giftModel.receiveTime = newData.receiveTime;
        } else {
            giftModel = newData;
        }
        if (giftModel.reward != null) {
            vPrize.addReward(giftModel.reward);
        }
    }

    /**
     * * 绑定原始数据到界面
     *
     * @param giftModel the gift model
     */
    public void setData(GiftModel giftModel) {
        // A null model returns before anything is bound or animated.
        if (giftModel == null) {
            return;
        }
        //合并数据
        mergeGiftModel(giftModel);
        //绑定气泡实体类
        bindShellInfo(giftModel);
        //加载礼物图片
        GlideLoader.load(giftModel.image, ivGift);
        //加载人物头像
        GlideLoader.loadCircle(giftModel.sendUserPic, ivHead);
        //设置名字
        tvNick.setText(giftModel.sendUserName);
        //设置描述信息
        String desc = String.format(getContext().getString(R.string.str_gift_combo_desc), giftModel.receiveUserName);
        //区分版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvDesc.setText(Html.fromHtml(desc, Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvDesc.setText(Html.fromHtml(desc));
        }
        //开始动画
        startAnim();
    }

    /**
     * Shell info is looked up by the gift's key and removed once it is shown, so a later combo
     * shows it only if new info was stored. An empty total_shell hides the row, removes the entry
     * and clears hasShell, so no fly-out runs.
     */
    private void bindShellInfo(GiftModel giftModel) {
        //获取气泡实体类
        ChatShellInfo shellInfo = GiftAnimManager.getInstance().getShellInfo(GiftAnimManager.getUniqueKey(giftModel));
        //标记是否有气泡实体类
        hasShell = shellInfo != null;
        if (hasShell) {
            if (TextUtils.isEmpty(shellInfo.total_shell)) {
                ll_anim_shell.setVisibility(View.GONE);
                hasShell = false;
                GiftAnimManager.getInstance().removeShellInfo(GiftAnimManager.getUniqueKey(giftModel));
                return;
            }
            //设置气泡总数
            shellHelper.setCount(shellInfo.total_shell);
            //显示气泡动画view
            ll_anim_shell.setVisibility(View.VISIBLE);
            //区分版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //设置气泡的描述信息
                tv_shell.setText(Html.fromHtml(shellInfo.animPrizeShell, Html.FROM_HTML_MODE_LEGACY));
            } else {
                //设置气泡的描述信息
                tv_shell.setText(Html.fromHtml(shellInfo.animPrizeShell));
            }
            // If either field is empty the plain style is used: the extra icon is hidden, its
            // texts cleared and the image loaded into iv_prize_shell; otherwise it goes into
            // iv_more_shell. Both load at 10dp height.
            if (TextUtils.isEmpty(shellInfo.animMoreShell) || TextUtils.isEmpty(shellInfo.animMoreShellDesc)) {
                //其中一个字段为空则使用原样式
                iv_more_shell.setVisibility(View.GONE);
                tv_more_shell.setText("");
                tv_more_shell_desc.setText("");
                //加载气泡的图片
                GlideLoader.loadBitmapByHeight(shellInfo.image_url, iv_prize_shell, ScreenUtils.dp2px(10));
            } else {
                //使用新样式来处理气泡
                //设置气泡的数量
                tv_more_shell.setText(shellInfo.animMoreShell);
                //设置气泡的描述
                tv_more_shell_desc.setText(shellInfo.animMoreShellDesc);
                //设置气泡图片的可见性
                iv_more_shell.setVisibility(View.VISIBLE);
                GlideLoader.loadBitmapByHeight(shellInfo.image_url, iv_more_shell, ScreenUtils.dp2px(10));
            }
            // Removing the entry after binding means a later combo shows shell info only if new
            // info was stored for this gift.
            GiftAnimManager.getInstance().removeShellInfo(GiftAnimManager.getUniqueKey(giftModel));
        } else {
            //隐藏气泡的动画view
            ll_anim_shell.setVisibility(View.GONE);
        }
    }

    /**
     * Is combo active boolean.
     * 是否仍在显示且未超时
     *
     * @return the boolean
     */
    public boolean isComboActive() {
        // isShown also requires the view and all its ancestors to be visible and attached.
        return isShown() && !timeUp;
    }

    /**
     * 滑入动画，结束后开始连击数字动画
     */
    public void startAnim() {
        //X轴位移
        ObjectAnimator translationX = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("translationX", -measuredWidth, -measuredWidth >> 1, 50, 0, 10, 0))
                .setDuration(1000);
        translationX.setInterpolator(new LinearInterpolator());
        translationX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            // Counting starts here with the current multi_amount, which may already have grown
            // through updateCombo during the slide-in.
            @Override
            public void onAnimationEnd(Animator animation) {
                //改变标志位
                slideInDone = true;
                vPrize.startShow();
                //展示一个新数字
                tvNum.showNumber(giftModel.startCombo, giftModel.multi_amount);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        translationX.start();
    }

    /**
     * 淡出后从父布局移除
     */
    public void fadeOutAndRemove() {
        // Rises by a quarter of the measured height while fading out over 300 ms; a height of 200
        // gives a 50px rise.
        ObjectAnimator translationY = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("translationY", 0, -measuredHeight >> 2),
                PropertyValuesHolder.ofFloat("alpha", 1, 0)).setDuration(300);
        translationY.start();
        translationY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The manager is told with the merged model, then every child of the parent is
                // removed, this banner included.
                GiftAnimManager.getInstance().notifyListeners(giftModel);
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeAllViews();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * On change end.
     * 数字变化完成的回调
     */
    @Override
    public void onChangeEnd() {
        // Runs each time a count reaches its target; only the first one starts the timer chain,
        // and none after the idle limit.
        Context context = getContext();
        if (context == null || timeUp) {
            return;
        }
        if (!scheduled) {
            scheduled = true;
            postDelayed(timerTask, 1000);
        }
    }
}
