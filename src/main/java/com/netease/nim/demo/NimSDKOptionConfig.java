package com.netease.nim.demo;

import android.content.Context;

import com.netease.nimlib.sdk.SDKOptions;

import java.io.File;

/**
 * Builds the IM SDK options and names the folder the IM kit keeps its files in.
 */
public class NimSDKOptionConfig {

    public static SDKOptions getSDKOptions(Context context) {
        SDKOptions options = new SDKOptions();
        // Clicking a push does not wake the app from the SDK; the app routes its own intents.
        options.disableAwake = true;
        return options;
    }

    /**
     * The app-specific external files folder when there is one, else the internal cache folder.
     */
    public static String getAppCacheDir(Context context) {
        File dir = null;
        try {
            dir = context.getExternalFilesDir(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        File nimDir = new File(dir, "nim");
        if (!nimDir.exists()) {
            nimDir.mkdirs();
        }
        return nimDir.getAbsolutePath();
    }
}
