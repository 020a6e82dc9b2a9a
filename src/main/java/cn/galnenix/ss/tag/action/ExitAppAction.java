/*
 * Closes the current activity when run, first calling LoginHelper.setExitState(0) so that the exit
 * state is updated before finish() is called.
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;

import cn.galnenix.ss.session.LoginHelper;

public class ExitAppAction extends BaseAction2 {
    public static ExitAppAction create(Activity activity){
        return new ExitAppAction(activity);
    }
    public ExitAppAction(Activity context) {
        super(context);
    }

    @Override
    public void run() {
        LoginHelper.setExitState(0);
        context.finish();
    }

}
