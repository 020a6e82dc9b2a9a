package com.pingan.baselibs.utils;

import android.widget.ImageView;

import com.pingan.baselibs.utils.image.GlideLoader;

/**
 * Loads the small images of title and list rows: icons, tags, labels and avatars. Sizes are in
 * pixels; a sized load also makes the view that size.
 */
public class TitleBarConfig {

    /**
     * The view's scale type decides how the image sits.
     */
    public static void loadImage(String url, ImageView imageView) {
        GlideLoader.load2(url, imageView);
    }

    public static void loadImage(String url, ImageView imageView, int width, int height) {
        GlideLoader.loadBitmapSized(url, imageView, width, height);
    }

    public static void loadImageWithSize(String url, ImageView imageView, int width, int height) {
        GlideLoader.loadBitmapSized(url, imageView, width, height);
    }

    public static void loadWithSize(String url, ImageView imageView, int width, int height) {
        GlideLoader.loadBitmapSized(url, imageView, width, height);
    }

    /**
     * Centre-cropped into the view.
     */
    public static void load(String url, ImageView imageView) {
        GlideLoader.load(url, imageView);
    }

    /**
     * Centre-cropped into the view, which gives the avatar its shape.
     */
    public static void loadAvatar(String url, ImageView imageView) {
        GlideLoader.load(url, imageView);
    }

    /**
     * A label icon, fitted whole into the view.
     */
    public static void loadIcon(String url, ImageView imageView) {
        GlideLoader.loadWithScaleType(url, imageView, ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * A tag image given by its url, fitted whole into the view.
     */
    public static void loadTag(String url, ImageView imageView) {
        GlideLoader.loadWithScaleType(url, imageView, ImageView.ScaleType.FIT_CENTER);
    }
}
