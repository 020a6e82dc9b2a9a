/*
 * Binds BeautySetActivity's preview container from the inflated layout and clears it again on
 * unbind; unbinding twice throws IllegalStateException.
 */
package cn.galnenix.ss.module.mine;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class BeautySetActivity_ViewBinding implements Unbinder {
  private BeautySetActivity target;

  public BeautySetActivity_ViewBinding(BeautySetActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no large_size_preview view or if that view
    // is not a LinearLayout.
    target.largeSizePreview = Utils.findRequiredViewAsType(source, R.id.large_size_preview, "field 'largeSizePreview'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BeautySetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.largeSizePreview = null;
  }
}
