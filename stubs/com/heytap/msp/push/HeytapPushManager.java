// Stands in for the OPPO push SDK's HeytapPushManager (com.heytap.msp; not served here; no push).
package com.heytap.msp.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.push.callback.ICallBackResultService;

/**
 * OPPO push, with no push service on the device: push is not supported, and a registration
 * fails with no token.
 */
public class HeytapPushManager {
    /** The device has no push service. */
    public static final int CODE_NOT_SUPPORTED = -2;

    private static Context context;

    public static synchronized void init(Context appContext, boolean needLog) {
        context = appContext;
    }

    /** Whether the device's push service can be used: it is not there. */
    public static boolean isSupportPush() {
        return false;
    }

    /** Registers for push; reports failure with no token on the main thread. */
    public static void register(Context appContext, String appKey, String appSecret,
                                final ICallBackResultService callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onRegister(CODE_NOT_SUPPORTED, null);
            }
        });
    }
}
