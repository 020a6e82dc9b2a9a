/*
 * Wires ManagePhotoActivity's RecyclerView field from the given view tree and clears it on unbind;
 * the constructor fills the field, and unbind may run only once per instance.
 */
package cn.galnenix.ss.module.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class ManagePhotoActivity_ViewBinding implements Unbinder {

  private ManagePhotoActivity target;

  public ManagePhotoActivity_ViewBinding(ManagePhotoActivity target, View source) {
    this.target = target;

    target.rv_manage_list = Utils.findRequiredViewAsType(source,
        R.id.rv_manage_list, "field 'rv_manage_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ManagePhotoActivity target = this.target;
    // The target is nulled right after this check, so a second unbind call throws instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.rv_manage_list = null;
  }
}
