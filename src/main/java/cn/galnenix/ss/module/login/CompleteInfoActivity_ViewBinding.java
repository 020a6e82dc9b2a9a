/*
 * Connects CompleteInfoActivity to its inflated layout. The constructor looks up every bound view
 * by id, assigns it to the activity's field, and attaches click listeners that forward to
 * onViewClicked; unbind reverses all of it. The four clickable views are kept here too, since
 * change_tv, birth_ll and start_btn2 have no field in the activity and their listeners must still
 * be removed on unbind.
 */
package cn.galnenix.ss.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class CompleteInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a second call.
   */
  private CompleteInfoActivity target;

  private View viewBtnStart;

  private View viewChangeTv;

  private View viewBirthLl;

  private View viewStartBtn2;

  public CompleteInfoActivity_ViewBinding(final CompleteInfoActivity target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw if the id is absent from the layout or the
    // view has another type, and the description string names the field or method in that message.
    View view;
    target.rb_male = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rb_male'", RadioButton.class);
    target.rb_female = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rb_female'", RadioButton.class);
    target.rg_gender = Utils.findRequiredViewAsType(source, R.id.rg_gender, "field 'rg_gender'", RadioGroup.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
    target.etInvite = Utils.findRequiredViewAsType(source, R.id.et_invite, "field 'etInvite'", EditText.class);
    target.nick_name_et = Utils.findRequiredViewAsType(source, R.id.nick_name_et, "field 'nick_name_et'", EditText.class);
    // btn_start is both a field and a click target, so it is found once, cast for the field and
    // kept as viewBtnStart.
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btn_start' and method 'onViewClicked'");
    target.btn_start = Utils.castView(view, R.id.btn_start, "field 'btn_start'", TextView.class);
    viewBtnStart = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself after the current
    // one, in addition to the activity's own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.birth_tv = Utils.findRequiredViewAsType(source, R.id.birth_tv, "field 'birth_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_tv, "method 'onViewClicked'");
    viewChangeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birth_ll, "method 'onViewClicked'");
    viewBirthLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_btn2, "method 'onViewClicked'");
    viewStartBtn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CompleteInfoActivity target = this.target;
    // Calling unbind twice throws. Otherwise the activity's view fields are nulled and every
    // stored click view loses its listener, so the binding holds no views and the views no longer
    // call into the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb_male = null;
    target.rb_female = null;
    target.rg_gender = null;
    target.tv_3 = null;
    target.etInvite = null;
    target.nick_name_et = null;
    target.btn_start = null;
    target.birth_tv = null;

    viewBtnStart.setOnClickListener(null);
    viewBtnStart = null;
    viewChangeTv.setOnClickListener(null);
    viewChangeTv = null;
    viewBirthLl.setOnClickListener(null);
    viewBirthLl = null;
    viewStartBtn2.setOnClickListener(null);
    viewStartBtn2 = null;
  }
}
