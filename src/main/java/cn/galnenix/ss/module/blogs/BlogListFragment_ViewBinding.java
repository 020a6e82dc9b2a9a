/*
 * Binds BlogListFragment's annotated fields to views found under the given root and sends btn_send
 * clicks to onViewClicked through a debouncing listener. unbind reverses this once by clearing the
 * fields and the listener, and a second call throws IllegalStateException.
 */
package cn.galnenix.ss.module.blogs;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class BlogListFragment_ViewBinding implements Unbinder {
  private BlogListFragment target;

  private View btnSendView;

  public BlogListFragment_ViewBinding(final BlogListFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when its id is not under
    // source.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'onViewClicked'");
    target.btn_send = Utils.castView(view, R.id.btn_send, "field 'btn_send'", ImageView.class);
    // Kept so that unbind can remove the click listener from this view.
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BlogListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.refreshLayout = null;
    target.btn_send = null;

    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
