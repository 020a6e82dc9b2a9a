/*
 * Wraps one private SharedPreferences file named "sp" behind static setters and getters for
 * strings, booleans and ints, plus a clear of the whole file. init must run before any other
 * method, because each one uses the shared static field it sets.
 */
package com.netease.nim.uikit.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {

    private static SharedPreferences sp;

    /**
     * Synchronized and null-checked, so repeated or concurrent calls open the file only once and
     * any later context is ignored.
     */
    public static synchronized void init(Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences("sp", Context.MODE_PRIVATE);
        }
    }

    public static void putString(String key, String value) {
        // commit() writes synchronously on the calling thread, and every setter and clear here
        // does the same.
        sp.edit().putString(key, value).commit();
    }


    public static String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public static void putblooean(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }

    public static boolean getblooean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public static String getStringa(String key) {
        return sp.getString(key, null);
    }

    public static void putint(String key, int value) {
        sp.edit().putInt(key, value).commit();
    }

    public static int getint(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public static void clear() {
        sp.edit().clear().commit();
    }
}
