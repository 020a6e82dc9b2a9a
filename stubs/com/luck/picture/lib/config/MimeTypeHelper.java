// Helper for the video members of PictureMimeType in the customised PictureSelector 2.x the app was
// built with, which the served v2.7.3-rc10's PictureMimeType lacks (createVideoType,
// getLocalVideoDuration, getLocalVideoFirstPicPath); the callers call these instead.
package com.luck.picture.lib.config;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class MimeTypeHelper {

    private MimeTypeHelper() {
    }

    /** "video/" + the file's extension, e.g. "video/mp4"; "video/mp4" when it has none. */
    public static String createVideoType(String path) {
        String name = new File(path == null ? "" : path).getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return "video/mp4";
        }
        return "video/" + name.substring(dot + 1).toLowerCase();
    }

    /** The video's length in milliseconds, 0 when it cannot be read. */
    public static long getLocalVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            release(retriever);
        }
    }

    /**
     * Saves the video's first frame as a JPEG under Constants.getBaseFolder() + "pic/" and returns
     * its path, or "" when no frame can be read.
     */
    public static String getLocalVideoFirstPicPath(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null) {
                return "";
            }
            File target = new File(Constants.getPath("pic/", System.currentTimeMillis() + ".jpg"));
            try (OutputStream out = new FileOutputStream(target)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                frame.recycle();
            }
            return target.getAbsolutePath();
        } catch (RuntimeException | IOException e) {
            return "";
        } finally {
            release(retriever);
        }
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception ignored) {
            // Nothing to free.
        }
    }
}
