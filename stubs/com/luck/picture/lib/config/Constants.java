// Stand-in for com.luck.picture.lib.config.Constants of the customised PictureSelector 2.x the app
// was built with (the served v2.7.3-rc10 has no such class): the folder where recorded videos,
// saved frames and compressed images go (under java.io.tmpdir, which Android points at the app's
// cache directory).
package com.luck.picture.lib.config;

import java.io.File;

public final class Constants {

    private Constants() {
    }

    /** The base folder, ending in "/"; created if missing. */
    public static String getBaseFolder() {
        File folder = new File(System.getProperty("java.io.tmpdir"), "media");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath() + "/";
    }

    /** getBaseFolder() + dir + fileName, creating the folder dir (e.g. "record/"). */
    public static String getPath(String dir, String fileName) {
        File folder = new File(getBaseFolder() + dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, fileName).getAbsolutePath();
    }
}
