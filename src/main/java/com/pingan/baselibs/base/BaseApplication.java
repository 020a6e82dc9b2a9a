package com.pingan.baselibs.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.pingan.baselibs.base.listener.AppForegroundListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Base application. It keeps every created activity in ActivityStack, counts started activities to
 * know whether the app is in the foreground, and tells AppForegroundListeners when that changes.
 * onPreInit and onPostInit are hooks that the start screen calls around the SDK setup.
 */
public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private static BaseApplication instance;

    private final List<AppForegroundListener> foregroundListeners = new ArrayList<>();

    private int startedCount;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * Called before the SDKs are set up, once the user has agreed to the terms.
     */
    public void onPreInit() {
    }

    /**
     * Called after the SDKs are set up.
     */
    public void onPostInit() {
    }

    public boolean isInForeground() {
        return startedCount > 0;
    }

    public void addForegroundListener(AppForegroundListener listener) {
        if (listener != null && !foregroundListeners.contains(listener)) {
            foregroundListeners.add(listener);
        }
    }

    public void removeForegroundListener(AppForegroundListener listener) {
        foregroundListeners.remove(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityStack.getInstance().push(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1) {
            // A copy, so a listener may remove itself while being told.
            for (AppForegroundListener listener : new ArrayList<>(foregroundListeners)) {
                listener.toForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
            if (startedCount == 0) {
                for (AppForegroundListener listener : new ArrayList<>(foregroundListeners)) {
                    listener.toBackground();
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Taken off the stack directly: ActivityStack.remove would finish it again.
        ActivityStack.getInstance().getStack().remove(activity);
    }
}
