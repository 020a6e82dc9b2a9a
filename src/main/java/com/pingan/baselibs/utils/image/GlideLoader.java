/*
 * Static entry points for loading images into views with Glide. Each public loader starts from a
 * fresh default options object (memory and disk caching on, high priority), adds its own crop,
 * size or error drawable, and passes it to loadInto. loadInto drops invalid views and null data,
 * and skips the request when the view's tag shows the same data was already requested. The bitmap
 * loaders resize the target view's layout params to the decoded size before showing the image, and
 * clear that tag so a later loadInto call loads again.
 */
package com.pingan.baselibs.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pingan.baselibs.AppContextHolder;
import com.pingan.baselibs.R;
import com.pingan.baselibs.utils.ScreenUtils;

import jp.wasabeef.glide.transformations.BitmapTransformation;

public class GlideLoader {

    /**
     * A view without a context cannot host a request, so every loader that checks this returns
     * quietly instead.
     */
    private static boolean isViewInvalid(View view) {
        return view == null || view.getContext() == null;
    }

    /**
     * A new instance on every call, so the changes one loader makes never reach another loader's
     * requests. Several callers mutate it without reassigning, which relies on RequestOptions
     * changing itself in place.
     */
    private static RequestOptions defaultOptions() {
        return new RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
    }

    public static void load(Object data, ImageView imageView) {
        // default center_crop
        loadWithScaleType(data, imageView, ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Loads without a crop or fit of its own, so the view's scale type decides how the image sits.
     * data may be a url, a file path, a resource id or anything else Glide loads.
     */
    public static void load2(Object data, ImageView imageView) {
        // Any load failure shows the generic error placeholder.
        loadInto(data, imageView, defaultOptions().error(R.drawable.bg_placeholder_error));
    }

    public static void loadImage(String url, ImageView imageView) {
        load2(url, imageView);
    }

    /**
     * Centre-crops and rounds the corners; radius is in pixels (loadRounded takes dp).
     */
    public static void loadWithRadius(Object data, ImageView imageView, int radius) {
        // Unlike loadRounded, radius is passed to the transformation unconverted, so it is taken
        // as pixels.
        RequestOptions options = defaultOptions();
        options.transform(new RoundCornerTransformation(radius))
                .error(R.drawable.common_bg_gray_round_sp);
        loadInto(data, imageView, options);
    }

    public static void loadWithScaleType(Object data,
                                         ImageView imageView,
                                         ImageView.ScaleType scaleType) {
        // 0 for placeholder and error means no placeholder and the default error drawable.
        loadWithOptions(data, imageView, scaleType, 0, 0);
    }

    /**
     * load pic
     *
     * @param data        url
     * @param imageView   dest
     * @param scaleType   fit distance type
     * @param placeHolder placeholder
     * @param error       error
     */
    public static void loadWithOptions(Object data,
                                       ImageView imageView,
                                       ImageView.ScaleType scaleType,
                                       int placeHolder,
                                       int error) {
        RequestOptions options = defaultOptions();
        // Glide has transformations only for FIT_CENTER, CENTER_CROP and CENTER_INSIDE. Any other
        // scale type is set on the view itself and the image is loaded unmodified.
        if (placeHolder != 0) {
            options.placeholder(placeHolder);
        }
        options.error(error == 0 ? R.drawable.bg_placeholder_error : error);
        if (scaleType == ImageView.ScaleType.FIT_CENTER) {
            options.fitCenter();
        } else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            options.centerCrop();
        } else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
            options.centerInside();
        } else {
            imageView.setScaleType(scaleType);
        }
        loadInto(data, imageView, options);
    }

    /**
     * A null transformation gives a plain default load, and no error drawable is set on this path.
     */
    public static void loadTransformed(Object data,
                                       ImageView imageView,
                                       BitmapTransformation transformation) {
        RequestOptions options = defaultOptions();
        if (transformation != null) {
            options.transform(transformation);
        }

        loadInto(data, imageView, options);
    }

    public static void loadCircle(Object data, ImageView imageView) {
        RequestOptions options = defaultOptions()
                .circleCrop()
                .error(R.drawable.bg_circle_placeholder_error);
        loadInto(data, imageView, options);
    }

    /**
     * A circle of size x size pixels.
     */
    public static void loadCircle(Object data, ImageView imageView, int size) {
        // override asks Glide for a size by size result, which is then circle-cropped.
        RequestOptions options = defaultOptions()
                .override(size, size)
                .circleCrop()
                .error(R.drawable.bg_circle_placeholder_error);
        loadInto(data, imageView, options);
    }

    public static void loadRounded(Object data, ImageView imageView, int radius) {
        RequestOptions options = defaultOptions();
        // Converts radius from dp to pixels before building the transformation.
        options.transform(new RoundCornerTransformation(ScreenUtils.dp2px(radius)))
                .error(R.drawable.common_bg_gray_round_sp);
        loadInto(data, imageView, options);
    }

    /**
     * The parameters are height then width, but override takes width then height, so the order is
     * swapped here.
     */
    public static void loadSized(Object data, ImageView imageView, int outH, int outW) {
        RequestOptions options = defaultOptions()
                .override(outW, outH);
        loadInto(data, imageView, options);
    }

    /**
     * Requests run on AppContextHolder's context rather than the view's. The view tag holds the
     * last data requested for it; matching data is skipped so rebinding the same URL in a list
     * does not restart the load. Null data does nothing and the view keeps what it shows.
     */
    private static void loadInto(Object data, ImageView target, RequestOptions options) {
        if (isViewInvalid(target)) {
            return;
        }
        if (data != null) {
            if (target.getTag(R.id.tag_glide_img) == null || !data.equals(target.getTag(R.id.tag_glide_img))) {
                // The tag is cleared before the request and set again after it, so it names only
                // the data of the request that was just issued.
                target.setTag(R.id.tag_glide_img, null);
                Glide.with(AppContextHolder.getContext())
                        .load(data)
                        .apply(options)
                        .into(target);
                target.setTag(R.id.tag_glide_img, data);
            }
        }
    }

    /**
     * submit().get() blocks the calling thread until the image is decoded. Any failure, including
     * an interruption, is printed and gives null.
     */
    public static Drawable getDrawable(String url) {
        RequestOptions options = defaultOptions();
        try {
            return Glide.with(AppContextHolder.getContext())
                    .asDrawable()
                    .load(url)
                    .apply(options)
                    .submit().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static void loadBitmapByWidth(Object data, View target, final int width) {
        loadBitmapScaled(data, target, true, width);
    }

    public static void loadBitmapByHeight(Object data, View target, final int height) {
        loadBitmapScaled(data, target, false, height);
    }

    /**
     * limit is the target width when useWidth is true and the target height otherwise; 0 keeps the
     * bitmap's own size.
     */
    private static void loadBitmapScaled(Object data, final View target, final boolean useWidth, final int limit) {
        if (isViewInvalid(target)) {
            return;
        }

        RequestOptions options = defaultOptions();
        Glide.with(AppContextHolder.getContext())
                .asBitmap()
                .load(data)
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (isViewInvalid(target)) {
                            return;
                        }
                        int width = resource.getWidth();
                        int height = resource.getHeight();

                        // Scales the other side to keep the aspect ratio, with integer division.
                        // Width limit 200 on a 400x300 bitmap gives a height of 200 * 300 / 400 =
                        // 150.
                        if (limit != 0) {
                            if (useWidth) {
                                height = limit * height / width;
                                width = limit;
                            } else {
                                width = limit * width / height;
                                height = limit;
                            }
                        }

                        // A view with no layout params gets new plain ones; otherwise only its
                        // width and height are changed.
                        ViewGroup.LayoutParams lp = target.getLayoutParams();
                        if (lp == null) {
                            lp = new ViewGroup.LayoutParams(width, height);
                        } else {
                            lp.height = height;
                            lp.width = width;
                        }
                        target.setLayoutParams(lp);

                        if (target instanceof ImageView) {
                            ((ImageView) target).setImageBitmap(resource);
                            // The bitmap is set directly rather than through loadInto, so the tag
                            // is cleared to let a later loadInto call reload this view.
                            target.setTag(R.id.tag_glide_img, null);
                        } else {
                            // Views that are not ImageViews show the bitmap as their background.
                            target.setBackground(new BitmapDrawable(target.getContext().getResources(), resource));
                        }
                    }
                });
    }

    /**
     * 支持设置具体宽高
     *
     * @param data
     * @param target
     * @param width
     * @param height
     */
    public static void loadBitmapSized(Object data, final View target, final int width, final int height) {
        // A width or height of 0 or less keeps the bitmap's own value for that side; the aspect
        // ratio is not kept when only one is given.
        if (isViewInvalid(target)) {
            return;
        }

        RequestOptions options = defaultOptions();
        Glide.with(AppContextHolder.getContext())
                .asBitmap()
                .load(data)
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (isViewInvalid(target)) {
                            return;
                        }
                        int destW = resource.getWidth();
                        int destH = resource.getHeight();

                        if (width > 0) {
                            destW = width;
                        }

                        if (height > 0) {
                            destH = height;
                        }

                        ViewGroup.LayoutParams lp = target.getLayoutParams();
                        if (lp == null) {
                            lp = new ViewGroup.LayoutParams(destW, destH);
                        } else {
                            lp.height = destH;
                            lp.width = destW;
                        }
                        target.setLayoutParams(lp);

                        if (target instanceof ImageView) {
                            ((ImageView) target).setImageBitmap(resource);
                            target.setTag(R.id.tag_glide_img, null);
                        } else {
                            target.setBackground(new BitmapDrawable(target.getContext().getResources(), resource));
                        }
                    }
                });
    }

    /**
     * Decodes the frame at 1,000,000 microseconds, one second in, which applies when the URL is a
     * video. Any load failure loads the fallback through loadWithScaleType with CENTER_INSIDE.
     * This method does not check the view first.
     */
    public static void loadWithFallback(String url, final ImageView imageView, Context context, final String fallback) {
        Glide.with(context)
                .setDefaultRequestOptions(new RequestOptions()
                        .frame(1000000)
                        .centerInside())
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        imageView.setImageBitmap(resource);
                        imageView.setTag(R.id.tag_glide_img, null);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        loadWithScaleType(fallback, imageView, ImageView.ScaleType.CENTER_INSIDE);
                    }
                });
    }

}
