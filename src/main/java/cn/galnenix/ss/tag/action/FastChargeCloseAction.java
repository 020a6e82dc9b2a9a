/*
 * Closes fast charge. It finishes any FastChargeActivity still held in the activity stack, then
 * asks the navigator to close fast charge from the held activity.
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;

import com.pingan.baselibs.base.ActivityStack;
import com.dalretec.apppublicmodule.FastChargeActivity;

import cn.galnenix.ss.Navigator;

public class FastChargeCloseAction extends BaseAction2 {

    public static FastChargeCloseAction create(Activity context) {
        return new FastChargeCloseAction(context);
    }

    private FastChargeCloseAction(Activity context) {
        super(context);
    }

    @Override
    public void run() {
        Activity activity = ActivityStack.getInstance().getActivity(FastChargeActivity.class);
        if (activity != null) {
            // The activity is not finished a second time when it is already on its way out.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        Navigator.closeFastCharge(context);
    }
}
