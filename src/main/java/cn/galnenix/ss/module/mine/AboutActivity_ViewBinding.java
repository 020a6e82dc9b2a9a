/*
 * Connects AboutActivity's annotated fields and click handler to the inflated layout. The
 * constructor looks up both text views in the given root view and routes taps on the update label
 * to onViewClicked, and unbind undoes both steps.
 */
package cn.galnenix.ss.module.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View tvUpdateView;

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onViewClicked'");
    target.tvUpdate = Utils.castView(view, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    tvUpdateView = view;
    // DebouncingOnClickListener drops a click that follows another in quick succession, so a
    // double tap starts a single upgrade check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind fails fast instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.tvUpdate = null;

    tvUpdateView.setOnClickListener(null);
    tvUpdateView = null;
  }
}
