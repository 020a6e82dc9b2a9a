/*
 * Looks up the RecyclerView with id rv_list in the given root and assigns it to the dialog's
 * field, failing if it is missing or is not a RecyclerView; unbind clears it and throws if called
 * twice.
 */
package com.netease.nim.uikit.business.session.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.uikit.R;

public class GiftShopNumDialog_ViewBinding implements Unbinder {
  private GiftShopNumDialog target;

  public GiftShopNumDialog_ViewBinding(GiftShopNumDialog target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GiftShopNumDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
  }
}
