/*
 * Opens a user's profile page for the userid query parameter taken from a deep-link Uri.
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;
import android.net.Uri;

import cn.galnenix.ss.Navigator;

public class OpenUserProfileAction extends BaseAction2 {
    private final String userid;

    public static OpenUserProfileAction fromUri(Activity activity, Uri uri) {
        String userid = uri.getQueryParameter("userid");
        return new OpenUserProfileAction(activity, userid);
    }

    private OpenUserProfileAction(Activity activity, String userid) {
        super(activity);
        this.userid = userid;
    }

    @Override
    public void run() {
        // Returns early when there is no activity or it is already finishing, so no screen is
        // launched from an activity that is closing.
        if (context == null || context.isFinishing()) return;
        Navigator.openUserProfile(context, userid);
    }
}
