/*
 * Tag action that starts BeautySetActivity from the held activity when run. The constructor is
 * private, so create is the only way to build one.
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;
import android.content.Intent;

import cn.galnenix.ss.module.mine.BeautySetActivity;

public class BeautySetAction extends BaseAction2 {
    private BeautySetAction(Activity context) {
        super(context);
    }

    public static BeautySetAction create(Activity context) {
        return new BeautySetAction(context);
    }

    @Override
    public void run() {
        context.startActivity(new Intent(context, BeautySetActivity.class));
    }
}
