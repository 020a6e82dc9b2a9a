/*
 * Binds rv_list on a RedPacketDetailActivity and routes iv_back clicks through a debouncing
 * listener to back(). unbind clears the field and removes the listener, and throws if it is called
 * again.
 */
package cn.galnenix.ss.module.login;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class RedPacketDetailActivity_ViewBinding implements Unbinder {
  private RedPacketDetailActivity target;

  private View viewIvBack;

  public RedPacketDetailActivity_ViewBinding(final RedPacketDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    // iv_back has no field on the activity, so viewIvBack is the only reference kept to remove its
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    RedPacketDetailActivity target = this.target;
    // target is nulled right after this check, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
