/*
 * A floating ad view that holds one FloatAdInfo, loads its icon and background images, and slides
 * horizontally in and out by its own measured width. An ad must be supplied through setData before
 * show does anything, and passing null hides the view. Clicks on the icon or the close button
 * arrive through the generated binding class. Each click reports to the ad's callback URL through
 * a FloatAdPresenter with a click suffix, and an icon click then navigates to the ad target.
 */
package cn.galnenix.ss.module.home.floatad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.R;
import cn.galnenix.ss.mvp.presenter.FloatAdPresenter;
import cn.galnenix.ss.tag.TagNavigator;

import com.luck.picture.lib.tools.DoubleUtils;
import com.pingan.baselibs.base.BaseFrameView;
import com.pingan.baselibs.utils.AnimationUtil;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.FloatAdInfo;

public class FloatAdView extends BaseFrameView {

    @BindView(R.id.iv_ad)
    ImageView iv_ad;
    @BindView(R.id.iv_bg_ad)
    ImageView iv_bg_ad;
    @BindView(R.id.iv_close)
    ImageView iv_close;

    private int measuredWidth;
    private FloatAdPresenter reportPresenter;
    private FloatAdInfo adInfo;

    public FloatAdView(Context context) {
        super(context);
    }

    public FloatAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
        // Measures with unspecified specs so the natural width is known before layout; that width
        // is the off-screen translation distance used by show and hide.
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        measuredWidth = this.getMeasuredWidth();
        reportPresenter = new FloatAdPresenter();
    }

    public void show() {
        // With no ad set, show does nothing, so a list coming to rest after a close or a null
        // setData keeps the ad out of view.
        if (adInfo == null) {
            return;
        }
        AnimationUtil.animateProperty(this, "translationX", measuredWidth, 0f, 300, new LinearInterpolator()).start();
    }

    public void hide() {
        // Unlike show, hide animates even without an ad; it moves the view right by measuredWidth
        // over 300 ms.
        AnimationUtil.animateProperty(this, "translationX", 0f, measuredWidth, 300, new LinearInterpolator()).start();
    }

    public void setData(FloatAdInfo adInfo) {
        this.adInfo = adInfo;
        if (adInfo == null) {
            this.setVisibility(GONE);
            return;
        }
        if (adInfo.realmGet$iconInfo() != null) {
            GlideLoader.load2(adInfo.realmGet$iconInfo().realmGet$url(), iv_ad);
        }
        if (adInfo.realmGet$bgImge() != null) {
            GlideLoader.load2(adInfo.realmGet$bgImge().realmGet$url(), iv_bg_ad);
        }
    }

    @OnClick({R.id.iv_ad, R.id.iv_close})
    public void click(View view) {
        // A second tap inside the library's fast-click window is dropped.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.iv_close) {
            this.setVisibility(GONE);
            if (adInfo != null) {
                if (!TextUtils.isEmpty(adInfo.realmGet$callback())) {
                    // The suffix is appended as is, e.g. a callback ending in "?id=1" becomes
                    // "?id=1&click=close".
                    reportPresenter.reportFloatAd(String.format("%s%s", adInfo.realmGet$callback(), "&click=close"));
                }
                // Clearing adInfo makes later show calls return early, so a closed ad stays out of
                // view.
                adInfo = null;
            }
        } else if (view.getId() == R.id.iv_ad) {
            if (adInfo != null) {
                if (!TextUtils.isEmpty(adInfo.realmGet$callback())) {
                    reportPresenter.reportFloatAd(String.format("%s%s", adInfo.realmGet$callback(), "&click=target"));
                }
                // getContext() is cast to Activity, so the view must be inflated with an Activity
                // context.
                TagNavigator.jumpToTarget((Activity) getContext(), adInfo.realmGet$target());
            }
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.view_float_ad;
    }
}
