/*
 * Binds ClubLinkApplyDialog's list view from the inflated layout and nulls it again in unbind. A
 * second unbind throws because the target has already been cleared.
 */
package cn.galnenix.ss.module.club;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class ClubLinkApplyDialog_ViewBinding implements Unbinder {
  private ClubLinkApplyDialog target;

  public ClubLinkApplyDialog_ViewBinding(ClubLinkApplyDialog target, View source) {
    this.target = target;

    // Throws if rv_list is absent or is not a RecyclerView.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ClubLinkApplyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
  }
}
