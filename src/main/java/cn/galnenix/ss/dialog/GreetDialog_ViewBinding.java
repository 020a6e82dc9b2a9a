/*
 * Binds GreetDialog's views and click handlers from an inflated layout and clears them again in
 * unbind. Every lookup is required, so a layout missing any of these ids fails when the binding is
 * constructed. All four clickable views route to GreetDialog.onClick through debouncing listeners.
 * The binding keeps its own references to those views so unbind can remove the listeners.
 */
package cn.galnenix.ss.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class GreetDialog_ViewBinding implements Unbinder {
  private GreetDialog target;

  /**
   * Kept only so unbind can detach listeners; btn_close and img_cancel have no field in the
   * dialog.
   */
  private View btnGreetView;
  private View tvNextView;
  private View btnCloseView;
  private View imgCancelView;

  public GreetDialog_ViewBinding(GreetDialog target, View source) {
    this.target = target;

    target.sp_content = Utils.findRequiredViewAsType(source, R.id.sp_content, "field 'sp_content'", Spinner.class);
    target.v_bg = Utils.findRequiredView(source, R.id.v_bg, "field 'v_bg'");
    target.rv_greet = Utils.findRequiredViewAsType(source, R.id.rv_greet, "field 'rv_greet'", RecyclerView.class);
    View view;
    // btn_greet is both a dialog field and a click source, so one lookup is cast to Button and
    // also reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_greet, "field 'btn_greet' and method 'onClick'");
    target.btn_greet = Utils.castView(view, R.id.btn_greet, "field 'btn_greet'", Button.class);
    btnGreetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClick'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_cancel, "method 'onClick'");
    imgCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GreetDialog target = this.target;
    // A second unbind call throws instead of clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released before the fields and listeners are
    // nulled.
    this.target = null;

    target.sp_content = null;
    target.v_bg = null;
    target.rv_greet = null;
    target.btn_greet = null;
    target.tv_next = null;

    btnGreetView.setOnClickListener(null);
    btnGreetView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    imgCancelView.setOnClickListener(null);
    imgCancelView = null;
  }
}
