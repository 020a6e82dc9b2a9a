/*
 * Binds LiveControllerListDialog's rv_list from the inflated source view in the constructor,
 * failing if the id is absent, and clears it in unbind; unbind drops the target first, so a second
 * call throws IllegalStateException.
 */
package cn.galnenix.ss.module.live.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class LiveControllerListDialog_ViewBinding implements Unbinder {
  private LiveControllerListDialog target;

  public LiveControllerListDialog_ViewBinding(LiveControllerListDialog target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LiveControllerListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
  }
}
