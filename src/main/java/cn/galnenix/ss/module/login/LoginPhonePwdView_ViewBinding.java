/*
 * Binds the views of a LoginPhonePwdView to its fields and sends the clicks of five views to its
 * onClick, then reverses both in unbind. The constructor looks up each required id inside source;
 * typed fields are cast, while agreement_ll is stored as a plain View. Every clickable view is
 * also kept here, because two of them have no field on the target and the others' fields are
 * nulled before the listeners are removed. The first unbind clears target, so a second call
 * throws.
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

public class LoginPhonePwdView_ViewBinding implements Unbinder {
  private LoginPhonePwdView target;

  private View viewTvClickRegister;

  private View viewTvChangeLogin;

  private View viewAgreementLl;

  private View viewTvResetPwd;

  private View viewBtnLogin;

  public LoginPhonePwdView_ViewBinding(final LoginPhonePwdView target, View source) {
    this.target = target;

    View view;
    // If any id is missing from source, the required lookup fails and its description string names
    // the field or method concerned.
    view = Utils.findRequiredView(source, R.id.tv_click_register, "field 'mTvClickRegister' and method 'onClick'");
    target.mTvClickRegister = Utils.castView(view, R.id.tv_click_register, "field 'mTvClickRegister'", TextView.class);
    viewTvClickRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.etVerify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'etVerify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_change_login, "field 'tvChangeLogin' and method 'onClick'");
    target.tvChangeLogin = Utils.castView(view, R.id.tv_change_login, "field 'tvChangeLogin'", TextView.class);
    viewTvChangeLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ccc = Utils.findRequiredViewAsType(source, R.id.ccc, "field 'ccc'", CheckBox.class);
    target.tvAgreementCheck = Utils.findRequiredViewAsType(source, R.id.tv_agreement_check, "field 'tvAgreementCheck'", TextView.class);
    // agreement_ll is typed as View on the target, so it is assigned without a cast and also kept
    // for listener removal.
    view = Utils.findRequiredView(source, R.id.agreement_ll, "field 'agreement_ll' and method 'onClick'");
    target.agreement_ll = view;
    viewAgreementLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_reset_pwd and btn_login are bound only for clicks, with no field on the target, so these
    // saved references are the only way to detach them later.
    view = Utils.findRequiredView(source, R.id.tv_reset_pwd, "method 'onClick'");
    viewTvResetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    LoginPhonePwdView target = this.target;
    // The local copy of target is what the clearing below works on after the field is nulled; any
    // later call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared first; the listeners are then removed through this class's own
    // references, which still point at the views.
    target.mTvClickRegister = null;
    target.mEtPhone = null;
    target.etVerify = null;
    target.tvChangeLogin = null;
    target.ccc = null;
    target.tvAgreementCheck = null;
    target.agreement_ll = null;

    viewTvClickRegister.setOnClickListener(null);
    viewTvClickRegister = null;
    viewTvChangeLogin.setOnClickListener(null);
    viewTvChangeLogin = null;
    viewAgreementLl.setOnClickListener(null);
    viewAgreementLl = null;
    viewTvResetPwd.setOnClickListener(null);
    viewTvResetPwd = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
  }
}
