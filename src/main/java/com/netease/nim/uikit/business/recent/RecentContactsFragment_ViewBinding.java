/*
 * ButterKnife binding that fills RecentContactsFragment's recyclerView, emptyBg and emptyHint
 * fields from a source view on construction, and sets them back to null on unbind.
 */
package com.netease.nim.uikit.business.recent;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.uikit.R;

public class RecentContactsFragment_ViewBinding implements Unbinder {
  private RecentContactsFragment target;

  public RecentContactsFragment_ViewBinding(RecentContactsFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or wrong view type throws at bind time, naming the
    // field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyBg = Utils.findRequiredView(source, R.id.emptyBg, "field 'emptyBg'");
    target.emptyHint = Utils.findRequiredViewAsType(source, R.id.message_list_empty_hint, "field 'emptyHint'", TextView.class);
  }

  @Override
  public void unbind() {
    RecentContactsFragment target = this.target;
    // unbind may run only once per binding; a second call throws because the target was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyBg = null;
    target.emptyHint = null;
  }
}
