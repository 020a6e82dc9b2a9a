/*
 * Binds UpdateApkDialog's title, content and skip views, and sends taps on the skip and option
 * views to its onClick through debouncing listeners. Every lookup is required, so a layout missing
 * one of these ids fails as the binding is built. unbind nulls the dialog's fields, removes both
 * listeners and refuses a second call.
 */
package cn.galnenix.ss.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class UpdateApkDialog_ViewBinding implements Unbinder {
  private UpdateApkDialog target;

  private View dismissView;
  private View optionView;

  public UpdateApkDialog_ViewBinding(UpdateApkDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    View view;
    // The skip view is both a field and a click source, so one lookup is cast to Button and reused
    // for the listener.
    view = Utils.findRequiredView(source, R.id.tv_dismiss, "field 'tvDismiss' and method 'onClick'");
    target.tvDismiss = Utils.castView(view, R.id.tv_dismiss, "field 'tvDismiss'", Button.class);
    dismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The option view has no field in the dialog; optionView keeps it only so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.tv_option, "method 'onClick'");
    optionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateApkDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvDismiss = null;

    dismissView.setOnClickListener(null);
    dismissView = null;
    optionView.setOnClickListener(null);
    optionView = null;
  }
}
