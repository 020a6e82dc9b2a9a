/*
 * Glide bitmap transformation that crops the centre square of an image, draws it as a circle and
 * strokes a coloured ring on top of it. The border width is converted from dp to pixels once in
 * the constructor, and that width plus the colour form the cache key, equality and hash, so Glide
 * caches each width and colour pair separately.
 */
package com.pingan.baselibs.utils.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.BitmapTransformation;

public class CircleBorderTransformation extends BitmapTransformation {

    /**
     * Prefix of the disk cache key; changing it changes the key of every cached result made by
     * this transformation.
     */
    private static final String ID = "jp.wasabeef.glide.transformations.GlideCircleBorderform.1";

    private int borderSize;
    private int borderColor;
    private Paint mBorderPaint;

    public CircleBorderTransformation(Context context, int border, int borderColor) {
        // The border is converted from dp using the system display density, so 2 dp at density 3
        // gives 6 px. The context argument is not used.
        this.borderSize = (int) (border * Resources.getSystem().getDisplayMetrics().density);
        this.borderColor = borderColor;
        mBorderPaint = new Paint();
        mBorderPaint.setDither(true);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(borderColor);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // The ring is a stroke, so half its width falls inside the circle's edge and half outside.
        mBorderPaint.setStrokeWidth(borderSize);
    }

    public String key() {
        return "GlideCircleBorderform" + "(borderSize=" + borderSize + ", borderColor=" + borderColor + ")";
    }

    @Override
    protected Bitmap transform(Context context, BitmapPool pool, Bitmap toTransform,
                               int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }

        // The square side is the shorter edge minus half the border. A 300x200 bitmap with a 6 px
        // border gives size 197, x = 51 and y = 1, a centred square.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight()) - (borderSize/2);
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);

        // Reuses a bitmap from Glide's pool when one of the right size is free, and allocates one
        // otherwise. The output size comes from the source, not from outWidth or outHeight.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader =
                new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // A clamped shader over the square bitmap fills the circle with the image itself.
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = size / 2f;

        canvas.drawCircle(r, r, r, paint);

        //画边框
        if (mBorderPaint != null) {
            // The stroke is centred half a border width inside the edge, so the whole ring stays
            // inside the bitmap; with size 197 and border 6, r is 98.5 and the stroke radius 95.5.
            float borderRadius = r - borderSize / 2;
            canvas.drawCircle(r, r, borderRadius, mBorderPaint);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Width and colour are appended as decimal text after the ID.
        messageDigest.update((ID + borderSize + borderColor).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        // Instances with the same border width and colour are equal, so Glide can reuse results
        // across separately created instances.
        return o instanceof CircleBorderTransformation && ((CircleBorderTransformation) o).borderSize == borderSize
                && ((CircleBorderTransformation) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields that equals compares, so equal instances hash equally.
        return ID.hashCode() + borderSize * 100 + borderColor + 10;
    }

}
