/*
 * Base type for actions that keep an activity and do one task when run() is called.
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;

public abstract class BaseAction2 {
    protected Activity context;

    public BaseAction2(Activity context) {
        this.context = context;
    }

    public abstract void run();
}
