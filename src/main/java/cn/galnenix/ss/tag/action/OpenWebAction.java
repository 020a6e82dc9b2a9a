/*
 * Opens a web page whose url and title come from the tag URI. If the activity on top of the stack
 * is already a BrowserActivity, it is finished first. The new page then replaces it instead of
 * stacking a second browser.
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;
import android.net.Uri;

import com.pingan.baselibs.base.ActivityStack;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.web.BrowserActivity;

public class OpenWebAction extends BaseAction2 {

  private final String url;
  private final String title;

  public static OpenWebAction create(Activity context, Uri uri) {
    return new OpenWebAction(context, uri.getQueryParameter("url"), uri.getQueryParameter("title"));
  }

  private OpenWebAction(Activity context, String url, String title) {
    super(context);
    this.url = url;
    this.title = title;
  }

  @Override
  public void run() {
    if (ActivityStack.getInstance().getTopActivity() instanceof BrowserActivity) {
      ActivityStack.getInstance().getTopActivity().finish();
    }
    Navigator.openBrowser(context, url, title, true);
  }
}
