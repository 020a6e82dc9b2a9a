/*
 * Connects a MineWoManView to its inflated layout with ButterKnife. The constructor looks up eight
 * display views in source by id and stores them in the target's fields. It also looks up five
 * buttons and gives each a debounced click listener, and every one of those listeners calls
 * target.onViewClicked. unbind undoes this: it nulls the target's fields, detaches each listener,
 * and drops its own references. It may run only once per binding.
 */
package cn.galnenix.ss.module.mine.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class MineWoManView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here means the binding is already cleared.
   */
  private MineWoManView target;

  /**
   * Each button is kept only so that unbind can detach its listener later.
   */
  private View chargeButton;

  private View myEarningsButton;

  private View buyVipButton;

  private View realVerifyButton;

  private View taskCenterButton;

  public MineWoManView_ViewBinding(final MineWoManView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.tvCoinNum = Utils.findRequiredViewAsType(source, R.id.tv_coin_num, "field 'tvCoinNum'", TextView.class);
    target.tvVipTips = Utils.findRequiredViewAsType(source, R.id.tv_vip_tips, "field 'tvVipTips'", TextView.class);
    target.tvEarningsTips = Utils.findRequiredViewAsType(source, R.id.tv_earnings_tips, "field 'tvEarningsTips'", TextView.class);
    target.rlEarningLabel = Utils.findRequiredViewAsType(source, R.id.rl_earning_label, "field 'rlEarningLabel'", RelativeLayout.class);
    target.tvEarningLabel = Utils.findRequiredViewAsType(source, R.id.tv_earning_label, "field 'tvEarningLabel'", TextView.class);
    target.tvTaskTips = Utils.findRequiredViewAsType(source, R.id.tv_task_tips, "field 'tvTaskTips'", TextView.class);
    target.tv_real_tips = Utils.findRequiredViewAsType(source, R.id.tv_real_tips, "field 'tv_real_tips'", TextView.class);
    target.tv_real_status = Utils.findRequiredViewAsType(source, R.id.tv_real_status, "field 'tv_real_status'", TextView.class);
    // All five buttons feed the same onViewClicked, so the target must tell them apart by the
    // clicked view's id.
    view = Utils.findRequiredView(source, R.id.btn_charge, "method 'onViewClicked'");
    chargeButton = view;
    // ButterKnife's debouncing listener drops clicks that come right after one already handled, so
    // a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bug_vip, "method 'onViewClicked'");
    buyVipButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_my_earnings, "method 'onViewClicked'");
    myEarningsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_real_verify, "method 'onViewClicked'");
    realVerifyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_task_center, "method 'onViewClicked'");
    taskCenterButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineWoManView target = this.target;
    // The check runs before anything is cleared, so a second unbind fails without touching the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the target from holding views of a layout that is being torn down.
    target.tvCoinNum = null;
    target.tvVipTips = null;
    target.tvEarningsTips = null;
    target.rlEarningLabel = null;
    target.tvEarningLabel = null;
    target.tvTaskTips = null;
    target.tv_real_tips = null;
    target.tv_real_status = null;

    // Each anonymous listener captures target, so removing it keeps the button from keeping the
    // target reachable.
    chargeButton.setOnClickListener(null);
    chargeButton = null;
    buyVipButton.setOnClickListener(null);
    buyVipButton = null;
    myEarningsButton.setOnClickListener(null);
    myEarningsButton = null;
    realVerifyButton.setOnClickListener(null);
    realVerifyButton = null;
    taskCenterButton.setOnClickListener(null);
    taskCenterButton = null;
  }
}
