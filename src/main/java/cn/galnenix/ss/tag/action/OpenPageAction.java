/*
 * Opens a page through the navigator, starting from the activity given to create.
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;
import android.net.Uri;

import cn.galnenix.ss.Navigator;

public class OpenPageAction extends BaseAction2 {

    public static OpenPageAction create(Activity activity, Uri uri) {
        return new OpenPageAction(activity);
    }

    private OpenPageAction(Activity context) {
        super(context);
    }

    @Override
    public void run() {
        Navigator.openPage(context);
    }
}
