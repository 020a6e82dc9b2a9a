/*
 * Looks up a FriendAlbumView's RecyclerView and LinearLayout by id, type-checks them into its
 * fields, and nulls those fields again in unbind.
 */
package cn.galnenix.ss.module.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class FriendAlbumView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so calling unbind a second time throws IllegalStateException.
   */
  private FriendAlbumView target;

  public FriendAlbumView_ViewBinding(FriendAlbumView target, View source) {
    this.target = target;

    target.rv_greet = Utils.findRequiredViewAsType(source, R.id.rv_greet, "field 'rv_greet'", RecyclerView.class);
    target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FriendAlbumView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_greet = null;
    target.root_layout = null;
  }
}
