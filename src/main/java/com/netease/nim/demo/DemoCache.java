package com.netease.nim.demo;

import android.content.Context;

/**
 * Process-wide cache of the IM context and the logged-in IM account.
 */
public class DemoCache {

    private static Context context;

    private static String account;

    public static void clear() {
        account = null;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        DemoCache.context = context == null ? null : context.getApplicationContext();
    }
}
