/*
 * Assigns the three required child views of a GrowingItemView to its fields by id and clears them
 * on unbind. A missing or mistyped view makes construction throw, with the field named in the
 * message.
 */
package com.netease.nim.uikit.common.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.uikit.R;

public class GrowingItemView_ViewBinding implements Unbinder {
  private GrowingItemView target;

  public GrowingItemView_ViewBinding(GrowingItemView target) {
    this(target, target);
  }

  public GrowingItemView_ViewBinding(GrowingItemView target, View source) {
    this.target = target;

    target.ivSrc = Utils.findRequiredViewAsType(source, R.id.iv_src, "field 'ivSrc'", ImageView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    GrowingItemView target = this.target;
    // The first unbind nulls target, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSrc = null;
    target.tvValue = null;
    target.tvLabel = null;
  }
}
