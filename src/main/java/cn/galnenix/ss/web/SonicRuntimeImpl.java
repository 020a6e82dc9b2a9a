package cn.galnenix.ss.web;

import android.content.Context;
import android.util.Log;

import com.tencent.sonic.sdk.SonicRuntime;

/**
 * The app's side of the Sonic engine: the application context and the engine's log, written to
 * the Android log at the level the engine gives.
 */
public class SonicRuntimeImpl extends SonicRuntime {

    public SonicRuntimeImpl(Context context) {
        super(context);
    }

    @Override
    public void log(String tag, int level, String message) {
        Log.println(level, tag, message == null ? "" : message);
    }
}
