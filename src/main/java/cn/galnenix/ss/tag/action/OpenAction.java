/*
 * When run, opens the app's main screen through Navigator.openMain with the current activity. The
 * private constructor means instances come only from create().
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;

import cn.galnenix.ss.Navigator;

public class OpenAction extends BaseAction2 {

    public static OpenAction create(Activity activity){
        return new OpenAction(activity);
    }

    private OpenAction(Activity activity) {
        super(activity);
    }

    @Override
    public void run() {
        Navigator.openMain(context);
    }
}
