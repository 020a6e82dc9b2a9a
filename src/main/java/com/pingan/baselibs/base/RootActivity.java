/*
 * Base activity that locks portrait orientation and registers itself with the application's
 * foreground listeners for its whole lifetime. It records in isActive whether it is between
 * onResume and onStop.
 */
package com.pingan.baselibs.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pingan.baselibs.base.listener.AppForegroundListener;

/**
 * 基类Activity，所有Activity都应该继承该类
 */
public class RootActivity extends AppCompatActivity implements AppForegroundListener {


    /**
     * Stays true while the activity is paused but still visible, and becomes false only in onStop.
     */
    public boolean isActive;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation is requested before super.onCreate so the activity starts in portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        BaseApplication.getInstance().addForegroundListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the application from holding a reference to the destroyed
        // activity.
        BaseApplication.getInstance().removeForegroundListener(this);
    }

    /**
     * The callbacks do nothing by default. Subclasses override them to react when the app changes
     * between foreground and background.
     */
    @Override
    public void toForeground() {

    }

    @Override
    public void toBackground() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActive = false;
    }


    /**
     * 对外提供Context
     */
    public Context getMContext() {
        return this;
    }
}
