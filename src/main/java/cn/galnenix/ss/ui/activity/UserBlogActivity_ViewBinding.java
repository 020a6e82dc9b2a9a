/*
 * Copies the dynamic list, its pull-to-refresh wrapper and the video-call button out of the
 * inflated root into a UserBlogActivity. Each lookup fails at construction if the id is missing or
 * the view has another type. unbind clears the target and those three fields, and a second call
 * throws because the target is already gone.
 */
package cn.galnenix.ss.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class UserBlogActivity_ViewBinding implements Unbinder {
  private UserBlogActivity target;

  public UserBlogActivity_ViewBinding(UserBlogActivity target, View source) {
    this.target = target;

    target.rvDynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rvDynamic'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.btn_video_loog = Utils.findRequiredViewAsType(source, R.id.btn_video_loog, "field 'btn_video_loog'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UserBlogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDynamic = null;
    target.refreshLayout = null;
    target.btn_video_loog = null;
  }
}
