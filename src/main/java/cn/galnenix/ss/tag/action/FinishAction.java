/*
 * Tag action that closes the held activity, skipping the call when the activity is null or already
 * finishing.
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;

public class FinishAction extends BaseAction2 {
  public static FinishAction create(Activity context) {
    return new FinishAction(context);
  }

  public FinishAction(Activity context) {
    super(context);
  }

  @Override
  public void run() {
    if (context != null && !context.isFinishing()) {
      context.finish();
    }
  }
}
