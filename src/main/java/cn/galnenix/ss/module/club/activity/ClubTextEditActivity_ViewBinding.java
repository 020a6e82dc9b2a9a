/*
 * Binds the et_content EditText of ClubTextEditActivity from the given root view and nulls the
 * field on unbind, which throws if called a second time.
 */
package cn.galnenix.ss.module.club.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class ClubTextEditActivity_ViewBinding implements Unbinder {
  private ClubTextEditActivity target;

  public ClubTextEditActivity_ViewBinding(ClubTextEditActivity target, View source) {
    this.target = target;

    // The lookup fails at bind time if the layout has no et_content view or it is not an EditText.
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
  }

  @Override
  public void unbind() {
    ClubTextEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;
  }
}
