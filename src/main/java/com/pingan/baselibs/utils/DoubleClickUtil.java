/*
 * Flags calls within 2000 ms of the last accepted call; rejected calls don't move that timestamp.
 */
package com.pingan.baselibs.utils;

public class DoubleClickUtil {

    private static long lastClickTime;

    public static boolean isFastDoubleClick() {

        long time = System.currentTimeMillis();
        long elapsed = time - lastClickTime;


        if (elapsed < 2000) {

            return true;
        }
        lastClickTime = time;
        return false;

    }
}
