// Stand-in for com.luck.picture.lib.compress.CompressImgUtil of the customised PictureSelector 2.x
// the app was built with (the served v2.7.3-rc10 has no such class): compresses images off the
// main thread into JPEG files and reports the result on the main thread.
package com.luck.picture.lib.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.config.Constants;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class CompressImgUtil {
    /** Files up to this size (bytes) are kept as they are. */
    private static final long IGNORE_SIZE = 100 * 1024;
    /** The longer side of a compressed image is at most this many pixels. */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    private CompressImgUtil() {
    }

    public static CompressInterface compress(Context context, String imagePath,
                                             CompressInterface.CompressListener listener) {
        LocalMedia media = new LocalMedia();
        media.setPath(imagePath);
        media.setMimeType(PictureMimeType.getImageMimeType(imagePath));
        List<LocalMedia> images = new ArrayList<>();
        images.add(media);
        return compress(context, images, listener);
    }

    public static CompressInterface compress(Context context, final List<LocalMedia> images,
                                             final CompressInterface.CompressListener listener) {
        return new CompressInterface() {
            @Override
            public void compress() {
                final Handler handler = new Handler(Looper.getMainLooper());
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (LocalMedia media : images) {
                                media.setCompressPath(compressFile(media.getPath()));
                                media.setCompressed(true);
                            }
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onCompressSuccess(images);
                                }
                            });
                        } catch (final IOException e) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onCompressError(images, e.getMessage());
                                }
                            });
                        }
                    }
                }, "CompressImgUtil").start();
            }
        };
    }

    /**
     * Returns the path of the compressed copy, or path itself for a small file.
     */
    private static String compressFile(String path) throws IOException {
        File source = new File(path == null ? "" : path);
        if (!source.isFile()) {
            throw new IOException("no such image: " + path);
        }
        if (source.length() <= IGNORE_SIZE) {
            return path;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        if (longer <= 0) {
            throw new IOException("not an image: " + path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longer / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + path);
        }
        File target = new File(Constants.getPath("compress/", System.currentTimeMillis() + "_"
                + source.getName().replaceAll("\\.[^.]*$", "") + ".jpg"));
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            bitmap.recycle();
        }
        return target.getAbsolutePath();
    }
}
