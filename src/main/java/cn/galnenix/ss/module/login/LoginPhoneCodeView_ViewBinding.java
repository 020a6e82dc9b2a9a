/*
 * Binds the views of a LoginPhoneCodeView to its fields and sends their clicks to its onClick,
 * then undoes both in unbind. The constructor looks up each required view by id inside source,
 * casts it where a typed field exists, and stores it on the target. It also keeps its own
 * reference to every clickable view, so unbind can still detach the listeners after the target's
 * fields have been set to null. The first unbind nulls target, so a second call throws.
 */
package cn.galnenix.ss.module.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class LoginPhoneCodeView_ViewBinding implements Unbinder {
  private LoginPhoneCodeView target;

  private View viewTvClickRegister;

  private View viewTvGetCode;

  private View viewTvResetPwd;

  private View viewTvChangeLogin;

  private View viewBtnLogin;

  /**
   * Every lookup is a required one: the description string is what the error names when an id is
   * missing from source, so a layout without any of these ids cannot be bound.
   */
  public LoginPhoneCodeView_ViewBinding(final LoginPhoneCodeView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_click_register, "field 'mTvClickRegister' and method 'onClick'");
    target.mTvClickRegister = Utils.castView(view, R.id.tv_click_register, "field 'mTvClickRegister'", TextView.class);
    viewTvClickRegister = view;
    // The debouncing listener filters repeated clicks before doClick runs, and all four text links
    // share the target's single onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    viewTvGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_pwd, "field 'tvResetPwd' and method 'onClick'");
    target.tvResetPwd = Utils.castView(view, R.id.tv_reset_pwd, "field 'tvResetPwd'", TextView.class);
    viewTvResetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_login, "field 'tvChangeLogin' and method 'onClick'");
    target.tvChangeLogin = Utils.castView(view, R.id.tv_change_login, "field 'tvChangeLogin'", TextView.class);
    viewTvChangeLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two input fields and the checkbox get no listener, so they are only assigned and never
    // stored here for later cleanup.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.etVerify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'etVerify'", EditText.class);
    target.ccc = Utils.findRequiredViewAsType(source, R.id.ccc, "field 'ccc'", CheckBox.class);
    // btn_login has no field on the target, so the local viewBtnLogin is the only reference left
    // for removing its listener in unbind.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginPhoneCodeView target = this.target;
    // Reading target into a local before nulling the field lets the rest of unbind use it while
    // making any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvClickRegister = null;
    target.tvGetCode = null;
    target.tvResetPwd = null;
    target.tvChangeLogin = null;
    target.mEtPhone = null;
    target.etVerify = null;
    target.ccc = null;

    // Listeners are removed through the saved references rather than the target's fields, which
    // were just cleared and never included btn_login.
    viewTvClickRegister.setOnClickListener(null);
    viewTvClickRegister = null;
    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;
    viewTvResetPwd.setOnClickListener(null);
    viewTvResetPwd = null;
    viewTvChangeLogin.setOnClickListener(null);
    viewTvChangeLogin = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
  }
}
