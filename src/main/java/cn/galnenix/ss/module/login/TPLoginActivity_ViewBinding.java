/*
 * Binds a TPLoginActivity to its layout. It stores the agreement check text and the agreement row
 * on the activity and routes clicks from the agreement row, the fr_wenxin view and the
 * login-or-register view to the activity's click method. The last two views only receive listeners
 * and are kept here for unbind. unbind may run once: it nulls the activity's two bound fields,
 * removes all three listeners and releases its references, and a second call throws.
 */
package cn.galnenix.ss.module.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class TPLoginActivity_ViewBinding implements Unbinder {
  private TPLoginActivity target;

  private View viewAgreement;

  private View viewWenxin;

  private View viewLoginOrRegist;

  public TPLoginActivity_ViewBinding(final TPLoginActivity target, View source) {
    this.target = target;

    View view;
    target.tvAgreementCheck = Utils.findRequiredViewAsType(source, R.id.tv_agreement_check, "field 'tvAgreementCheck'", TextView.class);
    // The agreement row is fetched once and used both as a field and as a click source, so it
    // needs no cast.
    view = Utils.findRequiredView(source, R.id.agreement_ll, "field 'agreement_ll' and method 'click'");
    target.agreement_ll = view;
    viewAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // This view gets only a listener; the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.fr_wenxin, "method 'click'");
    viewWenxin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_or_regist, "method 'click'");
    viewLoginOrRegist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    TPLoginActivity target = this.target;
    // The null check on target makes a repeated unbind fail instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAgreementCheck = null;
    target.agreement_ll = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;
    viewWenxin.setOnClickListener(null);
    viewWenxin = null;
    viewLoginOrRegist.setOnClickListener(null);
    viewLoginOrRegist = null;
  }
}
