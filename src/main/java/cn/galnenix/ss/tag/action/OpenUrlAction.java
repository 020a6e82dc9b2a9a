/*
 * Takes the url query parameter of a deep-link Uri and, when run, hands it to Navigator.openUrl
 * with the current activity. A missing parameter reaches Navigator as null.
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;
import android.net.Uri;

import cn.galnenix.ss.Navigator;

public class OpenUrlAction extends BaseAction2 {
    private final String url;

    public static OpenUrlAction fromUri(Activity activity, Uri uri) {
        String url = uri.getQueryParameter("url");
        return new OpenUrlAction(activity, url);
    }

    private OpenUrlAction(Activity activity, String url) {
        super(activity);
        this.url = url;
    }

    @Override
    public void run() {
        Navigator.openUrl(context, url);
    }
}
