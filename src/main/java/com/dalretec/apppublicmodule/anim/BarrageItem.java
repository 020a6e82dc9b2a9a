/*
 * Renders one barrage entry from a BarrageInfo model. setData chooses a gift layout or a plain
 * layout, then fills in text, images and a background. Finally it measures the info row so the
 * background matches that row's width, and stores the width in measuredWidth for callers. Gift
 * entries show the gift icon big or small, depending on whether an extra image exists. Plain
 * entries show a title and an HTML subtitle, which the app bridge restyles when one is present.
 */
package com.dalretec.apppublicmodule.anim;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.baselibs.utils.image.GlideLoader;
import com.pingan.baselibs.utils.ScreenUtils;
import com.dalretec.apppublicmodule.R;
import com.dalretec.apppublicmodule.c.AppBridgeHolder;
import com.dalretec.apppublicmodule.c.AppModuleBridge;
import com.dalretec.modellib.data.model.BarrageInfo;

public class BarrageItem extends FrameLayout {

    private ImageView ivGiftBig;

    private ImageView ivGiftSmall;
    private ImageView ivExt;
    private ImageView ivHead;

    private LinearLayout llInfo;

    private View ivBg;


    /**
     * Natural width in pixels of llInfo, set at the end of every setData call with a non-null
     * model; it stays 0 before that.
     */
    public int measuredWidth;

    public BarrageItem(Context context) {
        super(context);
        // inflate with a non-null root attaches the layout to this frame and returns this frame,
        // so bindViews finds every child by id under it.
        bindViews(LayoutInflater.from(context).inflate(R.layout.item_barrage_layout, this));
    }

    private void bindViews(View view) {
        tvNick = view.findViewById(R.id.tv_nick);
        tvDesc = view.findViewById(R.id.tv_desc);

        ivGiftBig = view.findViewById(R.id.iv_gift_big);
        ivGiftSmall = view.findViewById(R.id.iv_gift_small);
        ivExt = view.findViewById(R.id.iv_ext);
        ivHead = view.findViewById(R.id.iv_head);
        llInfo = view.findViewById(R.id.ll_info);
        ivBg = view.findViewById(R.id.iv_bg);
    }

    //  tv_nick   tv_desc
    private TextView tvNick;
    private TextView tvDesc;

    /**
     * Last non-null model given to setData; a null argument leaves it unchanged.
     */
    private BarrageInfo barrageInfo;

    public void setData(BarrageInfo model) {
        // A null model leaves every view and the stored model as they were.
        if (model == null) {
            return;
        }
        barrageInfo = model;
        if (model.isGift) {
            // With no extra image only the big gift icon shows; with one, the small icon shows
            // next to ivExt, which carries the extra image.
            boolean ext_image_empty = TextUtils.isEmpty(model.ext_image);
            ivGiftBig.setVisibility(ext_image_empty ? View.VISIBLE : View.GONE);
            ivGiftSmall.setVisibility(ext_image_empty ? View.GONE : View.VISIBLE);
            ImageView ivGift = ext_image_empty ? ivGiftBig : ivGiftSmall;
            if (!ext_image_empty) {
                GlideLoader.load2(model.ext_image, ivExt);
            }

            ivExt.setVisibility(ext_image_empty ? View.GONE : View.VISIBLE);

            if (model.gift != null) {
                GlideLoader.load2(model.gift.src, ivGift);
            }
            if (model.from_userinfo != null) {
                GlideLoader.loadCircle(model.from_userinfo.avatar, ivHead);
            }
            if (model.to_userinfo != null && model.gift != null) {
                // Clears the old text before appending, giving e.g. "Amy收到了一个[Rose]", with the
                // nickname pink and underlined and the gift name green.
                tvDesc.setText("");
                SpannableString nicknameSpan = new SpannableString(model.to_userinfo.nickname);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ffbebe"));
                UnderlineSpan underlineSpan = new UnderlineSpan();
                // Both spans cover the whole nickname, from index 0 to its length.
                nicknameSpan.setSpan(colorSpan, 0, nicknameSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                nicknameSpan.setSpan(underlineSpan, 0, nicknameSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


                SpannableString giftNameSpan = new SpannableString(model.gift.name);
                ForegroundColorSpan giftNameColorSpan = new ForegroundColorSpan(Color.parseColor("#7EBF68"));
                giftNameSpan.setSpan(giftNameColorSpan, 0, giftNameSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvDesc.append(nicknameSpan);
                tvDesc.append("收到了一个[");
                tvDesc.append(giftNameSpan);
                tvDesc.append("]");
            }

        } else {
            ivGiftBig.setVisibility(View.GONE);
            ivGiftSmall.setVisibility(View.GONE);


            tvNick.setText(model.title);
            AppModuleBridge appModuleBridge = AppBridgeHolder.getBridge();
            SpannableString spannableString;
            // The flag overload of Html.fromHtml exists only from API 24 (N); older devices use
            // the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spannableString = new SpannableString(Html.fromHtml(model.subtitle, Html.FROM_HTML_MODE_LEGACY));
            } else {
                spannableString = new SpannableString(Html.fromHtml(model.subtitle));
            }
            // When a bridge is set, its styled text replaces the parsed HTML; toString() drops the
            // HTML spans, so only the bridge's styling remains.
            if (appModuleBridge != null) {
                spannableString = appModuleBridge.createStyledText(getContext(),
                        spannableString.toString(),
                        false,
                        -1);
            }
            tvDesc.setText(spannableString);
            // Color.parseColor throws on strings it cannot read, so only non-empty values are
            // parsed; empty ones keep the current color.
            if (!TextUtils.isEmpty(model.title_color)) {
                tvNick.setTextColor(Color.parseColor(model.title_color));
            }
            if (!TextUtils.isEmpty(model.subtitle_color)) {
                tvDesc.setTextColor(Color.parseColor(model.subtitle_color));
            }
            GlideLoader.loadCircle(model.avatar, ivHead);

        }


        // Runs for both kinds of entry, so ivExt ends up shown with ext_image loaded when that
        // field is non-empty, and hidden otherwise.
        if (!TextUtils.isEmpty(model.ext_image)) {
            GlideLoader.load2(model.ext_image, ivExt);
            ivExt.setVisibility(View.VISIBLE);
        } else {
            ivExt.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(model.bgcolor)) {
            // cornerRadius is in pixels, 60dp.
            int cornerRadius = ScreenUtils.dp2px(60);
            int color = Color.parseColor(model.bgcolor);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(color);
            gradientDrawable.setCornerRadius(cornerRadius);
            ivBg.setBackgroundDrawable(gradientDrawable);

            // opacity is read as transparency, so alpha = 1 - opacity; e.g. 0.3 gives alpha 0.7,
            // and values outside 0..1 give a fully opaque background.
            if (model.opacity >= 0 && model.opacity <= 1f) {
                ivBg.setAlpha(1 - model.opacity);
            } else {
                ivBg.setAlpha(1);
            }
        } else {
            // With no bgcolor, the default drawable is used and alpha is reset to 1, undoing any
            // alpha left by an earlier model.
            ivBg.setBackgroundResource(R.drawable.bg_multi_gift_layout);
            ivBg.setAlpha(1);
        }

        // UNSPECIFIED specs let llInfo measure at its natural size, without limits from the
        // parent. That width then drives both ivBg's layout width and measuredWidth.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        llInfo.measure(w, h);
        ivBg.getLayoutParams().width = llInfo.getMeasuredWidth();
        measuredWidth = llInfo.getMeasuredWidth();
    }

    /**
     * Returns the last model set, or null if setData has never received a non-null one.
     */
    public BarrageInfo getModel() {
        return barrageInfo;
    }
}
