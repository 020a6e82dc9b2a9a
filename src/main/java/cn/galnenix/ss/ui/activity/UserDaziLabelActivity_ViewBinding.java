/*
 * Finds label_rv in the inflated view and assigns it when constructed, and nulls it on unbind. The
 * activity reference is cleared on the first unbind, so a second unbind throws
 * IllegalStateException.
 */
package cn.galnenix.ss.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class UserDaziLabelActivity_ViewBinding implements Unbinder {
  private UserDaziLabelActivity activity;

  public UserDaziLabelActivity_ViewBinding(UserDaziLabelActivity activity, View view) {
    this.activity = activity;

    activity.label_rv = Utils.findRequiredViewAsType(view, R.id.label_rv, "field 'label_rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UserDaziLabelActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.label_rv = null;
  }
}
