/*
 * Sends the user to the notification settings screen by passing the current activity to
 * NotificationUtils.openNotificationSettings. Instances are built only through create().
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;

import com.pingan.baselibs.utils.NotificationUtils;

public class OpenPermissionAction extends BaseAction2 {

    private OpenPermissionAction(Activity activity) {
        super(activity);
    }

    public static OpenPermissionAction create(Activity activity){
        return new OpenPermissionAction(activity);
    }

    @Override
    public void run() {
        NotificationUtils.openNotificationSettings(context);
    }

}
