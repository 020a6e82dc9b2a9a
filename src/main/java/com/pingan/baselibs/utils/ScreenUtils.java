/*
 * Keeps the app's display metrics in static fields and converts between dp, sp and pixels with
 * them. A static initializer fills most fields when the class loads. updateScreenMetrics refreshes
 * all of them, including longSide and the bar heights, which init does not touch. The conversion
 * methods read density and scaledDensity directly, so their results depend on one of these having
 * run with a non-null context. getScreenWidth and getScreenHeight refresh the metrics lazily while
 * their field is still 0.
 */
package com.pingan.baselibs.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import com.pingan.baselibs.AppContextHolder;

import java.lang.reflect.Field;

public class ScreenUtils {
    /**
     * dip转换px
     */
    public static int dip2px(Context context, float dip) {
        // Uses the given context's metrics instead of the cached density, and truncates the result
        // instead of rounding.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    /**
     * dp转成px
     */
    public static int dp2px(final float dipValue) {
        // Adding 0.5 before the cast rounds positive values. Example: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.0, so 28. While density is still 0, every value converts to 0.
        return (int) ((dipValue * density) + 0.5f);
    }

    public static int px2dp(final float pxValue) {
        // Example: 100 px at density 3 gives 33.33 + 0.5, so 33. While density is 0, the float
        // division gives infinity and the cast gives Integer.MAX_VALUE.
        return (int) (pxValue / density + 0.5f);
    }

    public static int sp2px(final float spValue) {
        return (int) ((spValue * scaledDensity) + 0.5f);
    }

    public static int shortSide = 0;
    public static int longSide = 0;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static float density = 0;
    public static float scaledDensity = 0;
    public static float xdpi = 0;
    public static float ydpi = 0;
    public static int densityDpi = 0;
    public static int statusBarHeight = 0;
    public static int navigationBarHeight = 0;

    private static double dialogRatio = 0.85;
    public static int dialogWidth = 0;

    static {
        // Runs on first use of the class. If AppContextHolder has no context yet, every field
        // stays 0.
        init(AppContextHolder.getContext());
    }

    public static int getDialogWidth() {
        // Recomputed on every call as 85% of the short side. Example: 1080 × 1920 gives 918.
        dialogWidth = (int) (shortSide * dialogRatio);
        return dialogWidth;
    }

    public static void init(final Context context) {
        if (context == null) return;
        DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        shortSide = screenWidth > screenHeight ? screenHeight : screenWidth;
        density = displayMetrics.density;
        scaledDensity = displayMetrics.scaledDensity;
        xdpi = displayMetrics.xdpi;
        ydpi = displayMetrics.ydpi;
        densityDpi = displayMetrics.densityDpi;
        Log.d("Demo.ScreenUtil", "screenWidth=" + screenWidth +
                " screenHeight=" + screenHeight + " density=" + density);
    }

    public static int getScreenWidth() {
        // Only a value of 0 triggers a refresh, so a cached width is never updated here after it
        // is set.
        if (screenWidth == 0) {
            updateScreenMetrics(AppContextHolder.getContext());
        }

        return screenWidth;
    }

    public static int getScreenHeight() {
        if (screenHeight == 0) {
            updateScreenMetrics(AppContextHolder.getContext());
        }

        return screenHeight;
    }

    public static void updateScreenMetrics(final Context context) {
        if (context == null) return;
        DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        shortSide = screenWidth > screenHeight ? screenHeight : screenWidth;
        longSide = screenWidth < screenHeight ? screenHeight : screenWidth;
        density = displayMetrics.density;
        scaledDensity = displayMetrics.scaledDensity;
        xdpi = displayMetrics.xdpi;
        ydpi = displayMetrics.ydpi;
        densityDpi = displayMetrics.densityDpi;
        // getStatusBarHeight recomputes only while statusBarHeight is 0, so a refresh keeps the
        // earlier cached value.
        statusBarHeight = getStatusBarHeight(context);
        navigationBarHeight = getNavigationBarHeight(context);
        Log.d("Demo.ScreenUtil", "screenWidth=" + screenWidth +
                " screenHeight=" + screenHeight + " density=" + density);
    }

    /**
     * 获取系统状态栏高度
     */
    public static int getStatusBarHeight(final Context context) {
        // Reads the internal dimen resource by reflection. Any failure leaves sbar at 0, and the
        // value then falls back to 25 dp below.
        if (statusBarHeight == 0) {
            Class<?> c = null;
            Object dimen = null;
            Field field = null;
            int resId = 0; //状态栏高度的资源id
            int sbar = 0; //系统状态栏高度

            try {
                c = Class.forName("com.android.internal.R$dimen");
                dimen = c.newInstance();
                field = c.getField("status_bar_height");
                resId = (Integer) field.get(dimen);
                sbar = context.getResources().getDimensionPixelSize(resId);

            } catch (Exception e) {
                e.printStackTrace();
            }
            statusBarHeight = sbar;
        }
        if (statusBarHeight == 0) {
            // If density is still 0, this fallback is also 0, so the lookup is tried again on the
            // next call.
            statusBarHeight = dp2px(25);
        }
        return statusBarHeight;
    }

    /**
     * 获取虚拟功能键高度
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the resource does not exist. The value comes only from the
        // system resource, with no check that a bar is actually shown.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }


}
