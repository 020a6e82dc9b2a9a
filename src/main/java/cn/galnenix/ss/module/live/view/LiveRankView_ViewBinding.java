/*
 * Binds LiveRankView's rv_rank to the required RecyclerView with that id under source, throwing if
 * it is absent or has another type.
 */
package cn.galnenix.ss.module.live.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class LiveRankView_ViewBinding implements Unbinder {
  private LiveRankView target;

  public LiveRankView_ViewBinding(LiveRankView target, View source) {
    this.target = target;

    target.rv_rank = Utils.findRequiredViewAsType(source, R.id.rv_rank, "field 'rv_rank'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // unbind clears the field through this local, and it works only once; a second call throws.
    LiveRankView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_rank = null;
  }
}
