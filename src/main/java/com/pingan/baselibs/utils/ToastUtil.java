/*
 * Shows centred short toasts with a custom layout holding a text view and an optional icon. One
 * Toast instance and the application context are created lazily on first use and kept in static
 * fields, so later calls only replace the text and icon visibility and show it again. Empty
 * messages, a zero resource id or a missing application context return quietly without showing
 * anything.
 */
package com.pingan.baselibs.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.baselibs.AppContextHolder;
import com.pingan.baselibs.R;

/**
 * Description: 使用自定义布局的Toast
 */

public class ToastUtil {
    /**
     * Filled from AppContextHolder on first use and kept after that; while it is null every show
     * call does nothing.
     */
    private static Context appContext;
    private static Toast toast;

    public static void showToast(final String message, final boolean isWithIcon) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        ensureAppContext();
        if (appContext == null) {
            return;
        }
        // The single Toast is reused, so a new message replaces the text of the shared toast view.
        if (toast == null) {
            View promptView = LayoutInflater.from(appContext).inflate(R.layout.common_toast, null);
            toast = new Toast(appContext);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(promptView);
        }
        final View toastRoot = toast.getView();
        ((TextView) toastRoot.findViewById(R.id.toast_text)).setText(message);
        // The icon is hidden with GONE, not INVISIBLE, so a plain toast takes no space for it.
        toastRoot.findViewById(R.id.toast_img).setVisibility(isWithIcon ? View.VISIBLE : View.GONE);
        // Exceptions thrown by show are logged at debug level and swallowed.
        try {
            toast.show();
        } catch (Exception e) {
            Log.d("toastMsg", "toastMsg: " + e);
        }
    }

    public static void showToast(int resId) {
        // 0 is never a valid resource id, so it is treated like an empty message.
        if (resId == 0) {
            return;
        }
        ensureAppContext();
        if (appContext == null) {
            return;
        }
        showToast(appContext.getResources().getString(resId), false);
    }

    /**
     * showToast(int) under the name some callers use.
     */
    public static void showToastRes(int resId) {
        showToast(resId);
    }

    public static void showPlainToast(String message) {
        showToast(message, false);
    }

    public static void showToastWithIcon(String message) {
        showToast(message, true);
    }

    /**
     * 确保toast的上下文存在
     */
    private static void ensureAppContext() {
        if (appContext == null) {
            appContext = AppContextHolder.getApplication();
        }
    }
}
