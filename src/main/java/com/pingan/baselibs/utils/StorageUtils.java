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
     * @param erpdata 子目录名
     */
    public static String getCacheDirPath(Context cx, String erpdata) {
        // Prefers the app's external cache dir plus the subfolder, using "rCache" when the
        // subfolder is empty. Otherwise it falls back to "data/rabbit", under the external storage
        // root if mounted or under the internal cache if not.
        String cachePath;
        if (isExternalStorageMounted()) {
            if (cx != null) {
                File cd = cx.getExternalCacheDir();
                if (cd != null) {
                    cachePath = cd.getAbsolutePath() + File.separator + (TextUtils.isEmpty(erpdata) ? "rCache" : erpdata);
                    return cachePath;
                }
            }
            // Fallback paths end with a separator, unlike the external cache path above.
            if (erpdata == null) {
                cachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "data/rabbit" + File
                        .separator;
                return cachePath;
            }
            cachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "data/rabbit" + File
                    .separator + erpdata + File.separator;
        } else {
            // When storage is not mounted, cx must be non-null.
            if (erpdata == null) {
                cachePath = cx.getCacheDir().getAbsolutePath() + File.separator + "data/rabbit" + File.separator;
                return cachePath;
            }
            cachePath = cx.getCacheDir().getAbsolutePath() + File.separator + "data/rabbit" + File.separator + erpdata + File
                    .separator;
        }
        return cachePath;
    }

}
