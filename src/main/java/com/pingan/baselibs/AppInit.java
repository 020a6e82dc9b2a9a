package com.pingan.baselibs;

import android.content.Context;

/**
 * The application context under the name some callers use; it is the one AppContextHolder holds.
 */
public class AppInit {

    public static Context getContext() {
        return AppContextHolder.getContext();
    }
}
