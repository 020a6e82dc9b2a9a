/*
 * Calls showgiftpop on the fragment of the P2P chat screen, but only when that screen is the top
 * activity and is not finishing. In every other case run does nothing.
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.pingan.baselibs.base.ActivityStack;

public class GiftPopAction extends BaseAction2 {
    public GiftPopAction(Activity context) {
        super(context);
    }

    public static GiftPopAction create(Activity context) {
        return new GiftPopAction(context);
    }

    @Override
    public void run() {
        try {
            Activity topActivity = ActivityStack.getInstance().getTopActivity();
            if (topActivity != null && !topActivity.isFinishing()) {
                if (topActivity instanceof P2PMessageActivity) {
                    ((P2PMessageActivity) topActivity).fragment.showgiftpop();
                }
            }
        } catch (Exception e) {
            // Any exception while reaching the chat fragment is printed and swallowed, so it does
            // not escape run.
            e.printStackTrace();

        }

    }
}
