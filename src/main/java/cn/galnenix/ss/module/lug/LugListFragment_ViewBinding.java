/*
 * Binds LugListFragment's list, refresh layout and two empty-state texts from its inflated layout,
 * and clears them again on unbind. The constructor needs the inflated source view, and unbind may
 * run only once.
 */
package cn.galnenix.ss.module.lug;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class LugListFragment_ViewBinding implements Unbinder {
  private LugListFragment target;

  public LugListFragment_ViewBinding(LugListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the stated type,
    // naming the field in the message.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.tv_fail_tips = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips, "field 'tv_fail_tips'", TextView.class);
    target.tv_fail = Utils.findRequiredViewAsType(source, R.id.tv_fail, "field 'tv_fail'", TextView.class);
  }

  @Override
  public void unbind() {
    LugListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind call fails with
    // IllegalStateException.
    this.target = null;

    target.rv_list = null;
    target.refreshLayout = null;
    target.tv_fail_tips = null;
    target.tv_fail = null;
  }
}
