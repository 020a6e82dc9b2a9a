package com.pingan.baselibs;

import android.content.Context;

import com.pingan.baselibs.utils.StorageUtils;

import java.io.File;

/**
 * Paths shared by the libraries. BaseLib.init sets them from the application context.
 */
public class AppConstants {

    /**
     * Folder for downloaded files such as gift effects, under the app cache.
     */
    public static File downloadDir;

    static void init(Context context) {
        downloadDir = new File(StorageUtils.getCacheDirPath(context, "download"));
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
    }
}
