/*
 * Looks up the activity's list, refresh layout and publish button in the given view and assigns
 * them to its fields. The lookup fails if any required view is missing or of the wrong type, and
 * unbind clears the fields again.
 */
package cn.galnenix.ss.module.blogs;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class BlogActivityList_ViewBinding implements Unbinder {
  private BlogActivityList target;

  public BlogActivityList_ViewBinding(BlogActivityList target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.btn_send = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btn_send'", ImageView.class);
  }

  @Override
  public void unbind() {
    BlogActivityList target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.refreshLayout = null;
    target.btn_send = null;
  }
}
