/*
 * Reads facts about the app and its processes: the installed version name via PackageManager, and
 * a process name from the proc filesystem.
 */
package com.pingan.baselibs.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class AppUtil {

    /**
     * Returns the versionName of this app's own package, or null when the package lookup fails or
     * yields no info.
     */
    public static String getVersionName(Context context) {
        PackageInfo packageInfo = null;
        try {
            synchronized (context) {
                PackageManager packageManager = context.getPackageManager();
                packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            }
            if (packageInfo == null)
                return null;
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return null;
    }

    // 根据pid获取进程的名字
    public static String getProcessName(int pid) {
        // Reads the first line of /proc/<pid>/cmdline and trims it, which also strips the trailing
        // NUL separators; returns null if the file can't be read, printing the failure rather than
        // throwing it.
        BufferedReader reader = null;
        String processName = null;

        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid
                    + "/cmdline"));
            processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();

        } finally {
            // Closing in finally releases the file even when reading fails.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();

            }
        }

        return processName;
    }

    public static void prepare(Context context) {
    }
}
