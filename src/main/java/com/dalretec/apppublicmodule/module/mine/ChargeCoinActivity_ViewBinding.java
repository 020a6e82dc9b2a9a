/*
 * Connects ChargeCoinActivity's annotated fields and click handlers to the views under a given
 * root. The constructor looks up each required view by id, casts it and assigns it to the target.
 * For each clickable view it also keeps the view in a field and sets a DebouncingOnClickListener
 * that calls target.click. The root itself forwards taps to target.onClick. unbind may run only
 * once; it nulls the target's view fields and removes every listener it set through the stored
 * view references.
 */
package com.dalretec.apppublicmodule.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalretec.apppublicmodule.R;

public class ChargeCoinActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  private ChargeCoinActivity target;

  /**
   * This field and the next four keep the clickable views so unbind can remove their listeners.
   */
  private View view2131427732;

  private View view2131427541;

  private View view2131427761;

  private View view2131427733;

  private View view2131427435;

  /**
   * The root view, which gets its own listener.
   */
  private View viewSource;

  public ChargeCoinActivity_ViewBinding(final ChargeCoinActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing under source
    // or the view has a different type.
    target.tvRestMoney = Utils.findRequiredViewAsType(source, R.id.tv_rest_money, "field 'tvRestMoney'", TextView.class);
    target.rcyclvProduct = Utils.findRequiredViewAsType(source, R.id.rcyclv_product, "field 'rcyclvProduct'", RecyclerView.class);
    // Views that also take clicks are found first and cast afterwards, so the same view can be
    // stored and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_account_detail, "field 'tv_account_detail' and method 'click'");
    target.tv_account_detail = Utils.castView(view, R.id.tv_account_detail, "field 'tv_account_detail'", TextView.class);
    view2131427732 = view;
    // Debounces repeated taps before calling click with the tapped view, which click then tells
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_vip, "field 'ivVip' and method 'click'");
    target.ivVip = Utils.castView(view, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    view2131427541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_vip, "field 'tvToVip' and method 'click'");
    target.tvToVip = Utils.castView(view, R.id.tv_to_vip, "field 'tvToVip'", TextView.class);
    view2131427761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvCouponDesc = Utils.findRequiredViewAsType(source, R.id.tv_coupon_desc, "field 'tvCouponDesc'", TextView.class);
    target.iv_charge_action = Utils.findRequiredViewAsType(source, R.id.iv_charge_action, "field 'iv_charge_action'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'click'");
    view2131427733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_coupon, "method 'click'");
    view2131427435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    viewSource = source;
    // Taps on the root itself go to target.onClick, not to click.
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChargeCoinActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRestMoney = null;
    target.rcyclvProduct = null;
    target.tv_account_detail = null;
    target.ivHead = null;
    target.tvNick = null;
    target.ivVip = null;
    target.tvToVip = null;
    target.tvCouponDesc = null;
    target.iv_charge_action = null;

    // Listeners are removed through the stored views, because the target's fields are already null
    // and tv_back and cl_coupon never had fields.
    view2131427732.setOnClickListener(null);
    view2131427732 = null;
    view2131427541.setOnClickListener(null);
    view2131427541 = null;
    view2131427761.setOnClickListener(null);
    view2131427761 = null;
    view2131427733.setOnClickListener(null);
    view2131427733 = null;
    view2131427435.setOnClickListener(null);
    view2131427435 = null;
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
