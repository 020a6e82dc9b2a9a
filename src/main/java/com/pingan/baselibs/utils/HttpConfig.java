/*
 * Supplies no HTTP interceptor, since getHttpInterceptor returns null, and init does nothing with
 * the given context.
 */
package com.pingan.baselibs.utils;

import android.content.Context;

import okhttp3.Interceptor;

public class HttpConfig {

    public static Interceptor getHttpInterceptor() {
        return null;
    }

    public static void init(Context context) {
    }

}
