/*
 * Gathers the five head ImageViews of a LiveListRoomUserView into its heads list, and drops the
 * list again in unbind, which throws if called twice.
 */
package cn.galnenix.ss.module.dynamic;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class LiveListRoomUserView_ViewBinding implements Unbinder {
  private LiveListRoomUserView target;

  public LiveListRoomUserView_ViewBinding(LiveListRoomUserView target, View source) {
    this.target = target;

    // Each id is a required lookup, so a layout missing any one of them fails here. The list keeps
    // iv_head1 to iv_head5 in that order, so list index matches slot number.
    target.heads = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_head1, "field 'heads'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_head2, "field 'heads'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_head3, "field 'heads'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_head4, "field 'heads'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_head5, "field 'heads'", ImageView.class));
  }

  @Override
  public void unbind() {
    LiveListRoomUserView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.heads = null;
  }
}
