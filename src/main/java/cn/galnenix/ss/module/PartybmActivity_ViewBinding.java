/*
 * Binds PartybmActivity's views by id and sends clicks on four of them to its click method, which
 * tells them apart by view id. Views that are both a field and a click target are found once, cast
 * to their field type and kept in a private field. come_ll is bound only for its click. Text and
 * display views are found directly as their types. unbind nulls the activity's view fields,
 * removes each stored listener, and may only be called once.
 */
package cn.galnenix.ss.module;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class PartybmActivity_ViewBinding implements Unbinder {
  private PartybmActivity target;

  /**
   * There is one private reference per clickable view, needed only so that unbind can detach its
   * listener.
   */
  private View callSwitchView;

  private View callJiudianSwitchView;

  private View tvBmView;

  private View comeLlView;

  public PartybmActivity_ViewBinding(PartybmActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing from the layout, with the quoted description in the
    // message, so a renamed id fails at bind time rather than at first use.
    view = Utils.findRequiredView(source, R.id.call_switch, "field 'call_switch' and method 'click'");
    target.call_switch = Utils.castView(view, R.id.call_switch, "field 'call_switch'", ImageView.class);
    callSwitchView = view;
    // Repeated clicks in quick succession are dropped before forwarding, so each accepted tap on a
    // switch flips its state exactly once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_jiudian_switch, "field 'call_jiudian_switch' and method 'click'");
    target.call_jiudian_switch = Utils.castView(view, R.id.call_jiudian_switch, "field 'call_jiudian_switch'", ImageView.class);
    callJiudianSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bm, "field 'tv_bm' and method 'click'");
    target.tv_bm = Utils.castView(view, R.id.tv_bm, "field 'tv_bm'", TextView.class);
    tvBmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.party_content = Utils.findRequiredViewAsType(source, R.id.party_content, "field 'party_content'", EditText.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.choose_time = Utils.findRequiredViewAsType(source, R.id.choose_time, "field 'choose_time'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_timr = Utils.findRequiredViewAsType(source, R.id.tv_timr, "field 'tv_timr'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    // come_ll has no matching activity field, so its view is kept only here for later detaching.
    view = Utils.findRequiredView(source, R.id.come_ll, "method 'click'");
    comeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PartybmActivity target = this.target;
    // unbind may run only once; the second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.call_switch = null;
    target.call_jiudian_switch = null;
    target.tv_bm = null;
    target.party_content = null;
    target.tv_count = null;
    target.choose_time = null;
    target.tv_title = null;
    target.tv_timr = null;
    target.tv_address = null;

    // Detaching the listeners stops clicks from reaching the activity after unbinding.
    callSwitchView.setOnClickListener(null);
    callSwitchView = null;
    callJiudianSwitchView.setOnClickListener(null);
    callJiudianSwitchView = null;
    tvBmView.setOnClickListener(null);
    tvBmView = null;
    comeLlView.setOnClickListener(null);
    comeLlView = null;
  }
}
