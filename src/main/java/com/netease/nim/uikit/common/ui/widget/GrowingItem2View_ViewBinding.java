/*
 * Looks up the four required child views of a GrowingItem2View by id and assigns them to its
 * fields, then nulls them again on unbind. findRequiredViewAsType throws if a view is missing or
 * has the wrong type, naming the field in its message.
 */
package com.netease.nim.uikit.common.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.uikit.R;

public class GrowingItem2View_ViewBinding implements Unbinder {
  private GrowingItem2View target;

  public GrowingItem2View_ViewBinding(GrowingItem2View target) {
    // The target view itself is the root searched for the child ids.
    this(target, target);
  }

  public GrowingItem2View_ViewBinding(GrowingItem2View target, View source) {
    this.target = target;

    target.ivSrc = Utils.findRequiredViewAsType(source, R.id.iv_src, "field 'ivSrc'", ImageView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
  }

  @Override
  public void unbind() {
    GrowingItem2View target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSrc = null;
    target.tvValue = null;
    target.tvLabel = null;
    target.iv_logo = null;
  }
}
