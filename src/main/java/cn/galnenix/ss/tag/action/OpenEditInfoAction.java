/*
 * Starts UserEditInfoActivity from the current activity with an explicit intent that carries no
 * extras. The constructor is private, so create() is the way to build this action.
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;
import android.content.Intent;

import cn.galnenix.ss.ui.activity.UserEditInfoActivity;

public class OpenEditInfoAction extends BaseAction2 {
    public static OpenEditInfoAction create(Activity activity) {
        return new OpenEditInfoAction(activity);
    }

    private OpenEditInfoAction(Activity activity) {
        super(activity);
    }

    @Override
    public void run() {
        Intent intent = new Intent(context, UserEditInfoActivity.class);
        context.startActivity(intent);
    }
}
