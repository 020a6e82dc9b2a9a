/*
 * Tag action that hands the held activity to Navigator.openDefaultPage when run; it reads nothing
 * from a URI.
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;

import cn.galnenix.ss.Navigator;

public class DefaultAction extends BaseAction2 {
    public DefaultAction(Activity context) {
        super(context);
    }

    public static DefaultAction create(Activity context) {
        return new DefaultAction(context);
    }

    @Override
    public void run() {
        Navigator.openDefaultPage(context);
    }
}
