/*
 * Opens the task screen through Navigator.openTask with the current activity. The action can be
 * built with create() or with the public constructor.
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;

import cn.galnenix.ss.Navigator;

public class OpenTaskAction extends BaseAction2 {
    public OpenTaskAction(Activity context) {
        super(context);
    }
    public static OpenTaskAction create(Activity activity) {
        return new OpenTaskAction(activity);
    }
    @Override
    public void run() {
        Navigator.openTask(context);
    }
}
