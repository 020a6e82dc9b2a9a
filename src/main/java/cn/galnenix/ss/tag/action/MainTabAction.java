/*
 * Opens the main screen on its TAB_CENTER tab through the navigator, starting from the held
 * activity.
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.module.MainActivity;

public class MainTabAction extends BaseAction2 {
    public static MainTabAction create(Activity context) {
        return new MainTabAction(context);
    }

    private MainTabAction(Activity context) {
        super(context);
    }

    @Override
    public void run() {
    	Navigator.openMainTab(context,MainActivity.TAB_CENTER);
    }
}
