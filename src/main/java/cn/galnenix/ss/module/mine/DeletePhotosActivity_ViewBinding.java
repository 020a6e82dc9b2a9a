/*
 * Connects DeletePhotosActivity's annotated views and click handler to the inflated layout. The
 * constructor assigns the pager list and two text views to the activity's fields. It sends clicks
 * on the name label, the report label and the back view to the activity's onClick. The back view
 * has no field and is kept here only for its listener. unbind clears the fields and listeners and
 * rejects a second call.
 */
package cn.galnenix.ss.module.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;
import cn.galnenix.ss.module.dynamic.VerticalRecyclerView;

public class DeletePhotosActivity_ViewBinding implements Unbinder {
  private DeletePhotosActivity target;

  private View tvDeleteNameView;

  private View tvDeleteReportView;

  /**
   * Held only so that unbind can remove its listener, since the activity has no field for this
   * view.
   */
  private View tvDeleteBackView;

  public DeletePhotosActivity_ViewBinding(final DeletePhotosActivity target, View source) {
    this.target = target;

    View view;
    target.rv_delete_list = Utils.findRequiredViewAsType(source, R.id.rv_delete_list, "field 'rv_delete_list'", VerticalRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete_name, "field 'tv_delete_name' and method 'onClick'");
    target.tv_delete_name = Utils.castView(view, R.id.tv_delete_name, "field 'tv_delete_name'", TextView.class);
    tvDeleteNameView = view;
    // Each listener passes the clicked view on, and onClick tells the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_report, "field 'tv_delete_report' and method 'onClick'");
    target.tv_delete_report = Utils.castView(view, R.id.tv_delete_report, "field 'tv_delete_report'", TextView.class);
    tvDeleteReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The lookup still throws if the layout lacks tv_delete_back, even though only a method is
    // bound to it.
    view = Utils.findRequiredView(source, R.id.tv_delete_back, "method 'onClick'");
    tvDeleteBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeletePhotosActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_delete_list = null;
    target.tv_delete_name = null;
    target.tv_delete_report = null;

    tvDeleteNameView.setOnClickListener(null);
    tvDeleteNameView = null;
    tvDeleteReportView.setOnClickListener(null);
    tvDeleteReportView = null;
    tvDeleteBackView.setOnClickListener(null);
    tvDeleteBackView = null;
  }
}
