package cn.galnenix.ss.module.dynamic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

/**
 * Binds the refresh layout and recycler view. A missing id throws while binding.
 */
public class DynamicListView_ViewBinding implements Unbinder {
  private DynamicListView target;

  public DynamicListView_ViewBinding(DynamicListView target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mFriendRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mFriendRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DynamicListView target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mFriendRecycleView = null;
  }
}
