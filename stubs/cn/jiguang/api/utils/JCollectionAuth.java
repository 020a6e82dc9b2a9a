// Stands in for JCore's JCollectionAuth (cn.jiguang; JCore is not served here).
package cn.jiguang.api.utils;

import android.content.Context;

/**
 * The app's consent switches for the JIGUANG SDKs: whether they may collect device data and
 * wake the app. The stand-in SDKs collect nothing; the switches are kept.
 */
public class JCollectionAuth {
    private static boolean auth = true;
    private static boolean autoWakeup = true;

    public static synchronized void setAuth(Context context, boolean enable) {
        auth = enable;
    }

    public static synchronized void enableAutoWakeup(Context context, boolean enable) {
        autoWakeup = enable;
    }
}
