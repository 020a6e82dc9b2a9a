/*
 * Binds VipCenterActivity's ten view fields from source and sends clicks on buy_ll to
 * target.onViewClicked. unbind, allowed once, clears those fields and the listener. back_iv is not
 * handled here; the activity sets its own listener on it in initView.
 */
package cn.galnenix.ss.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class VipCenterActivity_ViewBinding implements Unbinder {
  private VipCenterActivity target;

  /**
   * buy_ll has no activity field; this reference exists only so unbind can remove its listener.
   */
  private View viewBuyLl;

  public VipCenterActivity_ViewBinding(final VipCenterActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or belongs to a different view type.
    target.price_rv = Utils.findRequiredViewAsType(source, R.id.price_rv, "field 'price_rv'", RecyclerView.class);
    target.action_rv = Utils.findRequiredViewAsType(source, R.id.action_rv, "field 'action_rv'", RecyclerView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.nick_name_tv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'nick_name_tv'", TextView.class);
    target.ic_vip = Utils.findRequiredViewAsType(source, R.id.ic_vip, "field 'ic_vip'", ImageView.class);
    target.tip_tv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tip_tv'", TextView.class);
    target.buy_tv = Utils.findRequiredViewAsType(source, R.id.buy_tv, "field 'buy_tv'", TextView.class);
    target.price_tv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'price_tv'", TextView.class);
    target.days_tv = Utils.findRequiredViewAsType(source, R.id.days_tv, "field 'days_tv'", TextView.class);
    target.info_ll = Utils.findRequiredViewAsType(source, R.id.info_ll, "field 'info_ll'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.buy_ll, "method 'onViewClicked'");
    viewBuyLl = view;
    // Taps that arrive before the debounce resets are dropped, so a fast double tap does not open
    // two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    VipCenterActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.price_rv = null;
    target.action_rv = null;
    target.iv_head = null;
    target.nick_name_tv = null;
    target.ic_vip = null;
    target.tip_tv = null;
    target.buy_tv = null;
    target.price_tv = null;
    target.days_tv = null;
    target.info_ll = null;

    viewBuyLl.setOnClickListener(null);
    viewBuyLl = null;
  }
}
