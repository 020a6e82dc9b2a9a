/*
 * Reads the userid query parameter from a deep-link Uri and, when run, passes it with the current
 * activity to GuardUtils.requestGuardCondition. A missing userid is passed on as null.
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;
import android.net.Uri;

import com.netease.nim.uikit.rabbit.guard.GuardUtils;

public class RequestGuardAction extends BaseAction2 {
    private final String userid;

    public static RequestGuardAction fromUri(Activity activity, Uri uri) {
        String userid = uri.getQueryParameter("userid");
        return new RequestGuardAction(activity, userid);
    }

    private RequestGuardAction(Activity activity, String userid) {
        super(activity);
        this.userid = userid;
    }

    @Override
    public void run() {
        GuardUtils.requestGuardCondition(context, userid);
    }
}
