/*
 * An ImageSpan that draws an image loaded by URL with Glide, sized to the text. Until the load
 * succeeds, it draws the placeholder resource given to the constructor. Each getDrawable call
 * starts a load while picShowed is false. On success it scales the image so its height equals the
 * text size, places it in ImageSpan's private mDrawable by reflection, and resets the TextView's
 * text so layout measures and draws again. Both draw and getSize call getDrawable, so measuring
 * and drawing are what start loading.
 */
package com.netease.nim.demo.avchat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.reflect.Field;

public class UrlImageSpan extends ImageSpan {
    /**
     * draw centers the image on the font's vertical middle when mVerticalAlignment equals this
     * value.
     */
    public static final int ALIGN_FONT_CENTER = 2;
    private String icon;
    private TextView tv;
    /**
     * Set once the loaded image is installed, which stops further loads.
     */
    private boolean picShowed;
    /**
     * A value of 0 means the image's intrinsic size is used, before scaling.
     */
    private int width;
    private int height;


    public UrlImageSpan(Context context, Drawable drawable) {
        super(drawable, ALIGN_FONT_CENTER);
    }

    public UrlImageSpan(Drawable drawable) {
        super(drawable, ALIGN_FONT_CENTER);
    }

    public UrlImageSpan(Context context, String icon, TextView tv) {
        // A color resource serves as the placeholder drawable until the URL image arrives.
        super(context, android.R.color.background_light, ALIGN_FONT_CENTER);
        this.icon = icon;
        this.tv = tv;
    }

    public UrlImageSpan(Context context, String icon, TextView tv, int width, int height) {
        super(context, android.R.color.background_light, ALIGN_FONT_CENTER);
        this.icon = icon;
        this.tv = tv;
        this.width = width;
        this.height = height;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // By default the image's bottom sits on the line bottom.
        int transY = bottom - drawable.getBounds().bottom;

        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY -= fm.descent;
        } else if (mVerticalAlignment == ALIGN_FONT_CENTER) {
            // For example, y=100, ascent -30, descent 8 gives a midpoint of (108+70)/2=89, and a
            // 40px-high image is then drawn from 69.
            transY = ((fm.descent + y) + (y + fm.ascent)) / 2 - drawable.getBounds().bottom / 2;
        }
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        if (!picShowed && !TextUtils.isEmpty(icon)) {
            Glide.with(tv.getContext())
                    .load(icon)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            if (resource != null) {
                                if (width == 0)
                                    width = resource.getIntrinsicWidth();
                                if (height == 0)
                                    height = resource.getIntrinsicHeight();
                                float scale = 1f;
                                float textSize = tv.getTextSize();
                                // For example, textSize 42 with a 120x84 image gives a scale of
                                // 0.5 and bounds of 60x42.
                                if (height != 0) {
                                    scale = textSize / height;
                                }
                                resource.setBounds(0, 0, (int) (width * scale), (int) (height * scale));
                                try {
                                    Field drawableField = ImageSpan.class.getDeclaredField("mDrawable");
                                    drawableField.setAccessible(true);
                                    drawableField.set(UrlImageSpan.this, resource);
                                    // The cached drawable reference is cleared so that no cached
                                    // lookup keeps returning the placeholder.
                                    Field drawableRefField = DynamicDrawableSpan.class.getDeclaredField("mDrawableRef");
                                    drawableRefField.setAccessible(true);
                                    drawableRefField.set(UrlImageSpan.this, null);
                                    picShowed = true;
                                    // Setting the same text again forces a new layout, so getSize
                                    // and draw run with the new bounds.
                                    tv.setText(tv.getText());
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                } catch (NoSuchFieldException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        }
        // Before a successful load, this returns the placeholder resource drawable.
        return super.getDrawable();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            // line extent around the drawable's half height, shifted by a quarter of the font height
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;

            // For example, a 40px font and a 30px image give top 5 and bottom 25, so ascent
            // becomes -25 and descent 5.
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        // The bounds start at 0, so right is the span's width.
        return rect.right;
    }
}
