// Stands in for the Pangle ad SDK's TTAdSdk (com.bytedance.sdk.openadsdk; not served here; no ads).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The ad SDK's entry point, with no ad service behind it: init keeps the configuration, start
 * reports failure (there is no service to start), and the ad manager's loads report no ad.
 */
public class TTAdSdk {
    /** The SDK cannot reach its ad service. */
    public static final int CODE_SERVICE_UNAVAILABLE = 4000;

    private static final TTAdManager AD_MANAGER = new TTAdManager();
    private static TTAdConfig config;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static synchronized void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    /** Reports on the main thread: fail, as no ad service is there (or init has not run). */
    public static void start(final Callback callback) {
        final String msg;
        synchronized (TTAdSdk.class) {
            msg = config == null ? "init has not been called" : "ad service not available";
        }
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.fail(CODE_SERVICE_UNAVAILABLE, msg);
            }
        });
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
