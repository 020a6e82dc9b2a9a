/*
 * Starts VipCenterActivity from the current activity with a plain explicit intent. The constructor
 * is private, so instances come from create().
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;
import android.content.Intent;

import cn.galnenix.ss.module.mine.VipCenterActivity;

public class OpenVipCenterAction extends BaseAction2 {

    private OpenVipCenterAction(Activity activity) {
        super(activity);
    }

    public static OpenVipCenterAction create(Activity activity){
        return new OpenVipCenterAction(activity);
    }

    @Override
    public void run() {
        Intent intent = new Intent(context, VipCenterActivity.class);
        context.startActivity(intent);
    }

}
