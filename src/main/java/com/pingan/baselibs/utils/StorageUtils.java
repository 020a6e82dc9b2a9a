/*
 * Builds a cache directory path without creating it. When external storage is mounted, it prefers
 * the app's external cache directory plus subDir, or "rCache" when subDir is empty. It falls back
 * to a "data/rabbit" path under the external storage root when the context or that directory is
 * null, and uses a "data/rabbit" path under the internal cache directory when storage is not
 * mounted.
 */
package com.pingan.baselibs.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * 存储工具
 */
public class StorageUtils {

    /**
     * 判断扩展存储设备是否可用
     */
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 获取APP缓存路径
     *
     * @param subDir 子目录名
     */
    public static String getCacheDirPath(Context context, String subDir) {
        String cachePath;
        if (isExternalStorageMounted()) {
            if (context != null) {
                File cacheDir = context.getExternalCacheDir();
                if (cacheDir != null) {
                    // Only this branch maps an empty subDir to "rCache", and only this branch
                    // leaves off a trailing separator.
                    cachePath = cacheDir.getAbsolutePath() + File.separator + (TextUtils.isEmpty(subDir) ? "rCache" : subDir);
                    return cachePath;
                }
            }
            // Only a null subDir selects the bare base path. An empty string still goes to the
            // next line.
            if (subDir == null) {
                cachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "data/rabbit" + File
                        .separator;
                return cachePath;
            }
            cachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "data/rabbit" + File
                    .separator + subDir + File.separator;
        } else {
            // When storage is not mounted, context must be non-null.
            if (subDir == null) {
                // Like the external fallback, this path ends with a separator.
                cachePath = context.getCacheDir().getAbsolutePath() + File.separator + "data/rabbit" + File.separator;
                return cachePath;
            }
            cachePath = context.getCacheDir().getAbsolutePath() + File.separator + "data/rabbit" + File.separator + subDir + File
                    .separator;
        }
        return cachePath;
    }

}
