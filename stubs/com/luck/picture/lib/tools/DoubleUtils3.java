// Stand-in for com.luck.picture.lib.tools.DoubleUtils3 of the customised PictureSelector 2.x the app
// was built with (the served v2.7.3-rc10 has only DoubleUtils, without the interval form): a guard
// against a second tap that follows the last accepted one within a second, or a given interval.
package com.luck.picture.lib.tools;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public final class DoubleUtils3 {
    private static final long TIME = 1000;
    /** The last accepted call per interval, so guards with different intervals don't block each other. */
    private static final Map<Long, Long> LAST_CLICK_TIMES = new HashMap<>();

    private DoubleUtils3() {
    }

    /** True when called again within a second of the last call that returned false. */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(TIME);
    }

    /** True when called again within interval ms of the last call that returned false. */
    public static synchronized boolean isFastDoubleClick(long interval) {
        long time = SystemClock.elapsedRealtime();
        Long lastClickTime = LAST_CLICK_TIMES.get(interval);
        if (lastClickTime != null && time - lastClickTime < interval) {
            return true;
        }
        LAST_CLICK_TIMES.put(interval, time);
        return false;
    }
}
