/*
 * Binds the three @BindView fields of NewFriendListFragment and clears them again. The constructor
 * looks up each id in the source view and casts it to the field's type, failing if a view is
 * missing. unbind nulls the fields and may run only once; a second call throws
 * IllegalStateException because target is already null.
 */
package cn.galnenix.ss.module.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;
import cn.galnenix.ss.module.home.floatad.FloatAdView;

public class NewFriendListFragment_ViewBinding implements Unbinder {
  private NewFriendListFragment target;

  public NewFriendListFragment_ViewBinding(NewFriendListFragment target, View source) {
    this.target = target;

    target.mFriendRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mFriendRecycleView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.floatAdView = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'floatAdView'", cn.galnenix.ss.module.home.floatad.FloatAdView.class);
  }

  @Override
  public void unbind() {
    NewFriendListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFriendRecycleView = null;
    target.mRefreshLayout = null;
    target.floatAdView = null;
  }
}
