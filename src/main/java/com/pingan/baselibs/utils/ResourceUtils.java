/*
 * Reads a string resource through AppContextHolder's application and returns null whenever the
 * lookup throws.
 */
package com.pingan.baselibs.utils;

import com.pingan.baselibs.AppContextHolder;

public class ResourceUtils {

    public static String getString(int resId) {
        try {
            return AppContextHolder.getApplication().getString(resId);
        } catch (Exception e) {
            return null;
        }
    }

}
