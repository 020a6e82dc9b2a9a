/*
 * Shows one combo gift notice that slides in from the left, counts the gift number up, optionally
 * plays sweep, shadow and SVGA effects, then drifts up and fades out. setData fills the views and
 * calls startAnim. The view listens to the slide, sweep, number and fade animators, and
 * onAnimationEnd chains the stages by comparing the finished animator with the stored fields:
 * slide, count-up (which calls back onChangeEnd), number pop, then either an SVGA or a
 * three-second wait, then fade. Gift count thresholds of 30, 520, 1314, 3344 and 9999 pick sizes,
 * images and effects.
 */
package com.dalretec.apppublicmodule.anim.gift;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pingan.baselibs.base.BaseFrameView;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.image.CircleBorderTransformation;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.apppublicmodule.R;
import com.dalretec.apppublicmodule.R2;
import com.dalretec.modellib.data.model.ChatShellInfo;
import com.dalretec.modellib.data.model.gift.GiftModel;

public class GiftComboAnimView extends BaseFrameView implements Animator.AnimatorListener, GiftNumberView.ChangeListener {

    @BindView(R2.id.cv_item)
    CardView cvItem;
    @BindView(R2.id.xIv)
    ImageView xIv;
    @BindView(R2.id.tv_num)
    GiftNumberView tvNum;
    @BindView(R2.id.iv_effect)
    ImageView iv_effect;
    @BindView(R2.id.iv_shadow)
    ImageView iv_shadow;
    @BindView(R2.id.iv_head)
    ImageView ivHead;
    @BindView(R2.id.tv_nick)
    TextView tvNick;
    @BindView(R2.id.tv_desc)
    TextView tvDesc;
    @BindView(R2.id.iv_gift)
    ImageView ivGift;
    @BindView(R2.id.iv_combo)
    ImageView ivCombo;
    @BindView(R2.id.rootView)
    ViewGroup rootView;
    @BindView(R2.id.iv_bg)
    ImageView ivBg;
    @BindView(R2.id.svg_anim)
    SVGAImageView svgAnim;
    @BindView(R2.id.svg_bg_anim)
    SVGAImageView svg_bg_anim;
    @BindView(R2.id.ll_anim_shell)
    LinearLayout ll_anim_shell;
    @BindView(R2.id.tv_shell)
    TextView tv_shell;
    @BindView(R2.id.tv_more_shell)
    TextView tv_more_shell;
    @BindView(R2.id.tv_more_shell_desc)
    TextView tv_more_shell_desc;
    @BindView(R2.id.iv_prize_shell)
    ImageView iv_prize_shell;

    @BindView(R2.id.iv_more_shell)
    ImageView iv_more_shell;


    /**
     * Size from the unconstrained measure in init, taken after the root width is set to the screen
     * width; used as the slide and fade distances.
     */
    private int measuredWidth, measuredHeight;
    private GiftModel giftModel;

    /**
     * Kept as fields so onAnimationEnd can tell which stage finished by identity comparison.
     */
    private ObjectAnimator slideAnim, effectAnim, shadowAnim, numberAnim, fadeOutAnim;
    /**
     * Pause in milliseconds between the number pop and the fade-out, used only for counts below
     * 520.
     */
    private final long delayMillis = 3 * 1000;
    /**
     * True only when setShellView applied a cached shell entry with a non-empty total; gates the
     * shell fly-out.
     */
    private boolean hasShell;
    /**
     * Created in setData only for counts of 30 or more; while it is null, playSvgaAnim does
     * nothing.
     */
    private SVGAParser svgaParser;

    @Override
    protected int getViewId() {
        return R.layout.view_gift_combo_item;
    }

    @Override
    protected void init() {
        super.init();
        rootView.getLayoutParams().width = ScreenUtils.screenWidth;
        // Unspecified specs let the view report its own preferred size; the two values are read
        // once here and reused for every later animation.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        // The number view calls onChangeEnd when its count-up finishes, which starts the number
        // pop.
        tvNum.setChangeListener(this);
        cvItem.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        // Fade-out is started from onFinished only after onRepeat has run at least once. This counter lives for
        // the whole view, not per gift.
        svgAnim.setCallback(new SVGACallback() {

            int repeat = 0;

            @Override
            public void onFinished() {
                if (repeat > 0) {
                    startFadeOut();
                }
            }

            @Override
            public void onRepeat() {
                repeat++;
            }

            @Override
            public void onStep(int frameIndex, double percentage) {

            }
        });
        shellHelper = new ShellFlyAnimator();
    }

    public GiftComboAnimView(Context context) {
        super(context);
    }

    public GiftComboAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftComboAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * startAnim should not run before this, because onAnimationEnd reads giftModel.giftCount; a
     * null model is ignored and leaves the earlier model and views as they were.
     */
    public void setData(GiftModel giftModel) {
        if (giftModel == null) {
            return;
        }
        this.giftModel = giftModel;
        int giftCount = giftModel.giftCount;
        GlideLoader.load(giftModel.image, ivGift);
        // Counts of 9999 and up get a yellow border ring around the avatar; lower counts get a
        // plain circle crop.
        if (giftCount >= 9999) {
            GlideLoader.loadTransformed(giftModel.sendUserPic, ivHead,
                    new CircleBorderTransformation(getContext(), 1, Color.parseColor("#FFF600")));
        }else {
            GlideLoader.loadCircle(giftModel.sendUserPic, ivHead);
        }

        tvNick.setText(giftModel.sendUserName);
        ViewGroup.LayoutParams layoutParams = svgAnim.getLayoutParams();
        // The format string takes the receiver's name and the result is parsed as HTML, using the
        // flags overload on API 24 and up.
        String desc = String.format(getContext().getString(R.string.str_gift_combo_desc), giftModel.receiveUserName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvDesc.setText(Html.fromHtml(desc, Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvDesc.setText(Html.fromHtml(desc));
        }

        setShellView(giftModel);

        if (giftCount >= 520) {
            ivCombo.setImageResource(R.drawable.ic_gift_combo);
        }
        // SVGA size tiers: for example 2000 is below 3344 and gets 75x100dp, while 9999 falls
        // through to the last branch and gets 130x150dp.
        if (giftCount < 1314) {
            layoutParams.width = ScreenUtils.dp2px(50);
            layoutParams.height = ScreenUtils.dp2px(75);
        } else if (giftCount < 3344) {
            layoutParams.width = ScreenUtils.dp2px(75);
            layoutParams.height = ScreenUtils.dp2px(100);
        } else if (giftCount < 9999){
            layoutParams.width = ScreenUtils.dp2px(95);
            layoutParams.height = ScreenUtils.dp2px(125);
        }else {
            layoutParams.width = ScreenUtils.dp2px(130);
            layoutParams.height = ScreenUtils.dp2px(150);
        }

        ivBg.setImageResource(GiftAnimManager.getComboBackground(giftCount));
        if (giftCount >= 30) {
            svgaParser = new SVGAParser(getContext());
        }
        startAnim();
    }

    /**
     * Reads the shell entry cached in the manager under the gift's unique key and removes it once
     * read, so each cached entry is shown by one notice only.
     */
    private void setShellView(GiftModel giftModel) {
        ChatShellInfo shellInfo = GiftAnimManager.getInstance()
                .getShellInfo(GiftAnimManager.getUniqueKey(giftModel));
        hasShell = shellInfo != null;
        if (hasShell) {

            // An empty total hides the shell row, removes the cached entry and launches no fly-out.
            if (TextUtils.isEmpty(shellInfo.total_shell)) {
                ll_anim_shell.setVisibility(GONE);
                hasShell = false;
                GiftAnimManager.getInstance().removeShellInfo(GiftAnimManager.getUniqueKey(giftModel));
                return;
            }
            shellHelper.setCount(shellInfo.total_shell);
            ll_anim_shell.setVisibility(VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tv_shell.setText(Html.fromHtml(shellInfo.animPrizeShell, Html.FROM_HTML_MODE_LEGACY));
            } else {
                tv_shell.setText(Html.fromHtml(shellInfo.animPrizeShell));
            }
            // The extra row's icon shows only when both text fields are non-empty; otherwise the
            // icon is hidden and the two texts keep their previous values.
            if (!TextUtils.isEmpty(shellInfo.animMoreShell) && !TextUtils.isEmpty(shellInfo.animMoreShellDesc)) {
                tv_more_shell.setText(shellInfo.animMoreShell);
                tv_more_shell_desc.setText(shellInfo.animMoreShellDesc);
                iv_more_shell.setVisibility(VISIBLE);
                GlideLoader.loadBitmapByHeight(shellInfo.image_url,
                        iv_more_shell, ScreenUtils.dp2px(10));
            } else {

                iv_more_shell.setVisibility(GONE);
            }
            ll_anim_shell.setBackgroundResource(GiftAnimManager.getShellBackground(giftModel.giftCount));

            //移除缓存
            GiftAnimManager.getInstance().removeShellInfo(GiftAnimManager.getUniqueKey(giftModel));
        } else {
            ll_anim_shell.setVisibility(GONE);
        }
    }

    /**
     * Starts only the slide; the sweep and shadow animators are built here but started later from
     * onAnimationEnd. The negated width shifted right by one is half of it, so for a width of 1080
     * the slide runs -1080, -540, 50, 0, 10, 0, overshooting right twice before resting at 0
     * within 1000 ms.
     */
    public void startAnim() {
        slideAnim = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("translationX", -measuredWidth, -measuredWidth >> 1, 50, 0, 10, 0))
                .setDuration(1000);
        slideAnim.setInterpolator(new LinearInterpolator());
        slideAnim.addListener(this);
        slideAnim.start();

        // One holder drives both the sweep and the shadow, each crossing from one width left to
        // one width right; the shadow repeats until the end of the number pop cancels it.
        PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("translationX", -measuredWidth, measuredWidth);
        effectAnim = ObjectAnimator.ofPropertyValuesHolder(iv_effect, holder)
                .setDuration(1250);
        effectAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        effectAnim.addListener(this);
        shadowAnim = ObjectAnimator.ofPropertyValuesHolder(iv_shadow, holder)
                .setDuration(2750);
        shadowAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        shadowAnim.setRepeatCount(ValueAnimator.INFINITE);

    }

    /**
     * Moves the view up by a quarter of its height while alpha goes from 1 to 0 over 500 ms; a
     * height of 400 gives 0 to -100. Its end is caught by onAnimationEnd, which notifies the
     * manager.
     */
    public void startFadeOut() {
        fadeOutAnim = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("translationY", 0, -measuredHeight >> 2),
                PropertyValuesHolder.ofFloat("alpha", 1, 0))
                .setDuration(500);
        fadeOutAnim.start();
        fadeOutAnim.addListener(this);
    }

    @Override
    public void onChangeEnd() {
        PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat("scaleX", 4, 0.5f, 1.5f, 0.8f, 1.2f, 1f);
        PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat("scaleY", 4, 0.5f, 1.5f, 0.8f, 1.2f, 1f);

        numberAnim = ObjectAnimator.ofPropertyValuesHolder(tvNum, holderX, holderY)
                .setDuration(1000);
        numberAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        numberAnim.start();
        numberAnim.addListener(this);
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        int giftCount = giftModel.giftCount;
        if (animation == slideAnim) {
            //入场动画结束
            int digitCount = String.valueOf(giftCount).length();
            // Step time shrinks with the digit count but never goes below 50 ms: 520 has 3 digits,
            // giving 200 / 3 = 66 ms, while 99999 gives 40, which is raised to 50.
            tvNum.setDurTime(Math.max(200 / digitCount, 50));
            tvNum.showNumber(1, giftCount);
            if (giftCount >= 9999){
                playSvgaAnim(svg_bg_anim, "effect_max_2.svga");
            }

            if (giftCount >= 520) {
                iv_effect.setImageResource(GiftAnimManager.getComboEffectBackground(giftCount));
                effectAnim.start();
            }
            // iv_effect is made visible for every count, but only counts of 520 and up give it an
            // image and start the sweep, whose end starts the shadow.
            iv_effect.setVisibility(VISIBLE);

        } else if (animation == effectAnim) {
            //高价值礼物相关动画
            iv_shadow.setVisibility(View.VISIBLE);
            shadowAnim.start();
        } else if (animation == numberAnim) {
            //数字增加的动画结束，进行svg播放
            if (shadowAnim != null) {
                shadowAnim.cancel();
                iv_shadow.setVisibility(View.GONE);
            }
            //底部文字缓慢向上移动然后渐隐。
            if (giftCount >= 520) {
                // The slide has ended by now, so the shell row's screen position is the settled
                // one the fly-out starts from.
                updateShellPosition();
                // With five loops, the SVGA callback set in init counts repeats, and its
                // onFinished starts the fade-out once at least one repeat has been seen.
                svgAnim.setLoops(5);
                playSvgaAnim(svgAnim, GiftAnimManager.getEffectSvgaName(giftCount));
            } else {
                scheduleFadeOut();
            }
        } else if (animation == fadeOutAnim) {
            //动画全部播放完毕了
            GiftAnimManager.getInstance().notifyListeners(giftModel);
            // Removes every child of the parent, not just this view, after the listeners have been
            // told the gift finished.
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeAllViews();
            }
        }
        animation.cancel();
        animation.removeAllListeners();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }


    private ShellFlyAnimator shellHelper;

    /**
     * Does nothing without a shell; otherwise it writes the row's screen x and y into the helper's
     * location array, which therefore needs room for two ints, before starting the fly animation.
     */
    private void updateShellPosition() {
        if (!hasShell) {
            return;
        }
        ll_anim_shell.getLocationOnScreen(shellHelper.getLocation());
        shellHelper.startAnimation(getContext());
    }

    private void playSvgaAnim(SVGAImageView svgaView, String svgaName) {
        // A failed SVGA shows nothing; a failed combo SVGA goes straight to the fade-out.
        if (svgaParser == null) {
            return;
        }
        // The SVGA is decoded from the app's assets, and the view is made visible only once
        // decoding completes.
        svgaParser.decodeFromAssets(svgaName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                svgaView.setVisibility(View.VISIBLE);
                svgaView.setVideoItem(videoItem);
                svgaView.startAnimation();
            }

            @Override
            public void onError() {
                if (svgaView == svgAnim) {
                    startFadeOut();
                }
            }
        });
    }

    /**
     * Starts the shell fly-out now and the fade-out after delayMillis; the fade is skipped when
     * getContext returns null.
     */
    private void scheduleFadeOut() {
        updateShellPosition();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null) {
                    return;
                }
                startFadeOut();
            }
        }, delayMillis);
    }
}
