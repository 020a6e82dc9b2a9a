package com.netease.nim.uikit.common.util.log.sdk.wrapper;

import com.netease.nim.uikit.common.util.log.sdk.LogBase;

/**
 * The kit's shared log: set up once with initCustomLog, then written through getLog().
 */
public class NimLog {

    private static LogBase log;
    private static String appVersion;

    protected static synchronized void initCustomLog(String logDir, String version, String logFileName, int level,
                                                     long maxLength, long cleanPeriod, boolean logcat,
                                                     LogBase.LogInterceptor interceptor) {
        appVersion = version;
        log = new LogBase(logDir, logFileName, level, maxLength, logcat, interceptor);
    }

    protected static synchronized LogBase getLog() {
        if (log == null) {
            log = new LogBase(null, null, 0, 0, true, null);
        }
        return log;
    }

    /**
     * The message with the app version and the thread it was logged on.
     */
    protected static String buildMessage(String msg) {
        return "[" + appVersion + "][" + Thread.currentThread().getName() + "] " + msg;
    }
}
