package com.netease.nim.uikit.common.util.storage;

import android.os.Environment;
import android.os.StatFs;

/**
 * The app's external storage.
 */
public class ExternalStorage {

    private static final long MIN_FREE_BYTES = 10L * 1024 * 1024;
    private static final ExternalStorage INSTANCE = new ExternalStorage();

    public static ExternalStorage getInstance() {
        return INSTANCE;
    }

    /**
     * External storage is mounted and has some space left.
     */
    public boolean checkStorageValid() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return stat.getAvailableBytes() > MIN_FREE_BYTES;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
