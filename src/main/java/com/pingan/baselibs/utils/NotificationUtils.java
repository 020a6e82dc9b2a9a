package com.pingan.baselibs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the system settings pages for this app.
 */
public class NotificationUtils {

    /**
     * openNotifySetting: the notification settings page was opened.
     */
    public static final int RESULT_OPENED = 1;
    /**
     * openNotifySetting: no settings page could be opened.
     */
    public static final int RESULT_FAILED = 0;

    /**
     * The app's notification settings; the app details page where the system has no such page.
     */
    public static void openNotificationSettings(Context context) {
        openNotifySetting(context);
    }

    /**
     * Like openNotificationSettings, and says whether a page was opened (RESULT_OPENED or
     * RESULT_FAILED).
     */
    public static int openNotifySetting(Activity activity) {
        return openNotifySetting((Context) activity);
    }

    /**
     * The app details page, where the system keeps the start and background permissions.
     */
    public static void openSelfStartSettings(Context context) {
        start(context, appDetailsIntent(context));
    }

    private static int openNotifySetting(Context context) {
        if (context == null) {
            return RESULT_FAILED;
        }
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        }
        if (start(context, intent) || start(context, appDetailsIntent(context))) {
            return RESULT_OPENED;
        }
        return RESULT_FAILED;
    }

    private static Intent appDetailsIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }

    private static boolean start(Context context, Intent intent) {
        if (context == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
