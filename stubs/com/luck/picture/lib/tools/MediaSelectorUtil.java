// Stand-in for com.luck.picture.lib.tools.MediaSelectorUtil of the customised PictureSelector 2.x
// the app was built with (the served v2.7.3-rc10 has no such class): opens the served picker for
// an avatar, for images or for a video, with Glide loading the thumbnails. Results come back to
// the activity's onActivityResult: request code 1 for images and avatars, 2 for a video.
package com.luck.picture.lib.tools;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.util.ArrayList;
import java.util.List;

public final class MediaSelectorUtil {
    private static final int REQUEST_IMAGE = 1;
    private static final int REQUEST_VIDEO = 2;

    private MediaSelectorUtil() {
    }

    /**
     * One image, cropped square and compressed (read getCutPath / getCompressPath); isCamera adds
     * the take-a-photo entry.
     */
    public static void selectAvatar(Activity activity, boolean isCamera) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.INSTANCE)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(isCamera)
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .isCompress(true)
                .forResult(REQUEST_IMAGE);
    }

    /**
     * Up to maxNum images, compressed (read getCompressPath), starting from the selected ones
     * (null for none); isCamera adds the take-a-photo entry.
     */
    public static void selectImg(Activity activity, int maxNum, boolean isCamera, List<LocalMedia> selected) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.INSTANCE)
                .selectionMode(maxNum > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .maxSelectNum(maxNum)
                .isCamera(isCamera)
                .isCompress(true)
                .selectionData(selected == null ? new ArrayList<LocalMedia>() : selected)
                .forResult(REQUEST_IMAGE);
    }

    /** Up to maxNum videos; isCamera adds the record-a-video entry. */
    public static void selectVideo(Activity activity, int maxNum, boolean isCamera) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .imageEngine(GlideEngine.INSTANCE)
                .selectionMode(maxNum > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .maxSelectNum(maxNum)
                .isCamera(isCamera)
                .forResult(REQUEST_VIDEO);
    }

    /** Loads the picker's images with Glide. */
    private static final class GlideEngine implements ImageEngine {
        static final GlideEngine INSTANCE = new GlideEngine();

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView,
                              SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            Glide.with(context).asBitmap().load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }
    }
}
