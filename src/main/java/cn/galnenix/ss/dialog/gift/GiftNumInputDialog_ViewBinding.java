/*
 * Butter Knife binding for GiftNumInputDialog: fills the icon, field and button fields and routes
 * debounced button clicks to onClick. unbind works once, clearing the fields and detaching the
 * listener.
 */
package cn.galnenix.ss.dialog.gift;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class GiftNumInputDialog_ViewBinding implements Unbinder {
  private GiftNumInputDialog target;

  private View okButtonView;

  public GiftNumInputDialog_ViewBinding(final GiftNumInputDialog target, View source) {
    this.target = target;

    View view;
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    // One lookup serves both the btnOk field and the click method, so the error message names
    // both.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    GiftNumInputDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLevel = null;
    target.etNum = null;
    target.btnOk = null;

    // Detached so clicks after unbinding cannot reach the dialog.
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
