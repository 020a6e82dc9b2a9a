/*
 * Butter Knife binding for GiftAnimTestActivity. The constructor looks up the combo layout and the
 * number field into the activity's fields. It gives each of the seven count buttons a debouncing
 * listener that forwards to onClick, and keeps each button in a field. unbind works once: it
 * clears the activity fields, detaches every listener and drops the button references.
 */
package cn.galnenix.ss.dialog.gift;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

import com.dalretec.apppublicmodule.anim.gift.GiftComboLayout;

public class GiftAnimTestActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees the null and throws.
   */
  private GiftAnimTestActivity target;

  /**
   * Kept only so unbind can detach this button's listener; the six fields below do the same for
   * their buttons.
   */
  private View btn1View;

  private View btn30View;

  private View btn188View;

  private View btn520View;

  private View btn1314View;

  private View btn3344View;

  private View btn9999View;

  public GiftAnimTestActivity_ViewBinding(final GiftAnimTestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or of another type; the string names
    // the field in that error.
    target.vGift = Utils.findRequiredViewAsType(source, R.id.v_gift, "field 'vGift'", GiftComboLayout.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_1, "method 'onClick'");
    btn1View = view;
    // The debouncing listener ignores further clicks until the main thread runs the reset it posts
    // after each accepted click, so a fast double tap sends one gift.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_30, "method 'onClick'");
    btn30View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_188, "method 'onClick'");
    btn188View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_520, "method 'onClick'");
    btn520View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_1314, "method 'onClick'");
    btn1314View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_3344, "method 'onClick'");
    btn3344View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_9999, "method 'onClick'");
    btn9999View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the activity's fields can still be cleared after the member is nulled.
    GiftAnimTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vGift = null;
    target.etNum = null;

    // With the listeners removed, the buttons can no longer call into the activity after
    // unbinding.
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn30View.setOnClickListener(null);
    btn30View = null;
    btn188View.setOnClickListener(null);
    btn188View = null;
    btn520View.setOnClickListener(null);
    btn520View = null;
    btn1314View.setOnClickListener(null);
    btn1314View = null;
    btn3344View.setOnClickListener(null);
    btn3344View = null;
    btn9999View.setOnClickListener(null);
    btn9999View = null;
  }
}
