/*
 * Lazily creates one shared launcher using double-checked locking, and opens the app bridge's
 * settings page on whichever activity is currently at the top of the stack.
 */
package com.dalretec.apppublicmodule;

import android.content.Context;

import com.pingan.baselibs.base.ActivityStack;
import com.dalretec.apppublicmodule.c.AppBridgeHolder;

public class ChargeLauncher {

    private static ChargeLauncher instance;


    public static ChargeLauncher getInstance() {
        if (instance == null) {
            synchronized (ChargeLauncher.class) {
                if (instance == null)
                    instance = new ChargeLauncher();
            }
        }
        return instance;
    }

    public void launchCharge(String source, String action, String scene) {
        AppBridgeHolder.getBridge().openSettingsPage(ActivityStack.getInstance().getTopActivity());
    }

    private String action;
    private String scene;

    /**
     * A null context returns at once; otherwise the context itself is not passed on, and the page
     * opens on the top activity.
     */
    public void launch(Context context) {
        if (context == null) {
            return;
        }
        launchCharge(null, action, scene);
    }
}
