// Stands in for Huawei HMS's ActivityMgr (com.huawei.hms; not served here; no push).
package com.huawei.hms.support.common;

import android.app.Application;

/**
 * HMS's tracker of the app's activities, which its push uses to show its dialogs. With no HMS
 * on the device there is nothing to show; it keeps the application it is given.
 */
public enum ActivityMgr {
    INST;

    private Application application;

    public synchronized void init(Application application) {
        this.application = application;
    }
}
