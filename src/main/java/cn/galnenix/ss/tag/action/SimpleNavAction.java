/*
 * Opens the navigation page through the navigator, starting from the activity given to create.
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;

import cn.galnenix.ss.Navigator;

public class SimpleNavAction extends BaseAction2 {

    public static SimpleNavAction create(Activity context) {
        return new SimpleNavAction(context);
    }

    private SimpleNavAction(Activity context) {
        super(context);
    }

    @Override
    public void run() {
        Navigator.openNavPage(context);
    }
}
