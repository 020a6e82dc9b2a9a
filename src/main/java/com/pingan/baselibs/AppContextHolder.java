package com.pingan.baselibs;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the application for code that has no context of its own. BaseLib.init stores it at start.
 */
public class AppContextHolder {

    private static Application application;

    private static Handler mainHandler;

    static void init(Application app) {
        application = app;
    }

    /**
     * Null until BaseLib.init has run.
     */
    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    /**
     * One handler on the main looper, made on first use.
     */
    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
