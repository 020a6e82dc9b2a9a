package com.netease.nim.uikit.common.util.log.sdk;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A log that writes to logcat (when asked) and, from the given level on, appends to a file (kept below a
 * size limit) when the interceptor allows it.
 */
public class LogBase {

    public interface LogInterceptor {
        boolean checkValidBeforeWrite();
    }

    private final String path;
    private final int level;
    private final long maxLength;
    private final LogInterceptor interceptor;
    private final boolean logcat;

    public LogBase(String dir, String fileName, int level, long maxLength, boolean logcat, LogInterceptor interceptor) {
        this.path = dir == null ? null : new File(dir, fileName).getPath();
        this.level = level;
        this.maxLength = maxLength;
        this.logcat = logcat;
        this.interceptor = interceptor;
    }

    public void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public void i(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public void e(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    private synchronized void write(int priority, String tag, String msg) {
        if (priority < level) {
            return;
        }
        if (logcat) {
            Log.println(priority, tag, msg);
        }
        if (path == null || (interceptor != null && !interceptor.checkValidBeforeWrite())) {
            return;
        }
        File file = new File(path);
        if (file.length() > maxLength) {
            file.delete();
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(time + " " + tag + ": " + msg + "\n");
        } catch (IOException ignored) {
            // Logging must not fail the caller.
        }
    }
}
