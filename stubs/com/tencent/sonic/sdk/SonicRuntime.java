// Stands in for VasSonic's SonicRuntime (com.tencent.sonic; VasSonic is not served here).
package com.tencent.sonic.sdk;

import android.content.Context;

/**
 * What the app supplies to the engine: its context and a log. The app's subclass implements
 * log; the engine logs each session it creates and destroys through it.
 */
public abstract class SonicRuntime {
    protected final Context context;

    public SonicRuntime(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Writes a line of the engine's log; level is an android.util.Log priority. */
    public abstract void log(String tag, int level, String message);
}
