/*
 * Binds ClubInvitationDialog's four view fields from the inflated layout and routes clicks on the
 * action button and the close icon to its click method. unbind undoes all of it.
 */
package cn.galnenix.ss.module.club;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class ClubInvitationDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind finds it null and throws.
   */
  private ClubInvitationDialog target;

  /**
   * Kept only so unbind can detach the listener.
   */
  private View btnOptionView;

  private View closeView;

  public ClubInvitationDialog_ViewBinding(final ClubInvitationDialog target, View source) {
    this.target = target;

    // Each findRequired call throws if the id is missing from source or has another view type, so
    // a mismatched layout fails at bind time.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btn_option, "field 'btn_option' and method 'click'");
    target.btn_option = Utils.castView(view, R.id.btn_option, "field 'btn_option'", Button.class);
    btnOptionView = view;
    // DebouncingOnClickListener ignores a click that arrives before its re-enable has run, so a
    // fast double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The close icon has no field in the dialog; only its view is kept, for detaching the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'click'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClubInvitationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_title = null;
    target.tv_desc = null;
    target.btn_option = null;

    // Removing the listeners stops the views from calling back into the released dialog.
    btnOptionView.setOnClickListener(null);
    btnOptionView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
