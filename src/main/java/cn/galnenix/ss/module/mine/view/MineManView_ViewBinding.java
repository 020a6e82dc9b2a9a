/*
 * Wires MineManView to its inflated layout. The constructor looks up each annotated field by id
 * and type, then gives each of the five buttons a debouncing listener that forwards to
 * onViewClicked. The button references are kept so unbind can detach those listeners and clear
 * every field. unbind may run only once; a second call throws IllegalStateException because target
 * was already cleared.
 */
package cn.galnenix.ss.module.mine.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class MineManView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private MineManView target;

    /**
     * Held only so unbind can remove the listener set on this button.
     */
    private View chargeView;
    private View buyVipView;
    private View myEarningsView;
    private View realVerifyView;
    private View taskCenterView;

    public MineManView_ViewBinding(final MineManView target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // names the field in the message.
        target.tvCoinNum = Utils.findRequiredViewAsType(source, R.id.tv_coin_num, "field 'tvCoinNum'", TextView.class);
        target.tvVipTips = Utils.findRequiredViewAsType(source, R.id.tv_vip_tips, "field 'tvVipTips'", TextView.class);
        target.tvEarningsTips = Utils.findRequiredViewAsType(source, R.id.tv_earnings_tips, "field 'tvEarningsTips'", TextView.class);
        target.rlEarningLabel = Utils.findRequiredViewAsType(source, R.id.rl_earning_label, "field 'rlEarningLabel'", RelativeLayout.class);
        target.tvEarningLabel = Utils.findRequiredViewAsType(source, R.id.tv_earning_label, "field 'tvEarningLabel'", TextView.class);
        target.tvTaskTips = Utils.findRequiredViewAsType(source, R.id.tv_task_tips, "field 'tvTaskTips'", TextView.class);
        target.tv_real_tips = Utils.findRequiredViewAsType(source, R.id.tv_real_tips, "field 'tv_real_tips'", TextView.class);
        target.tv_real_status = Utils.findRequiredViewAsType(source, R.id.tv_real_status, "field 'tv_real_status'", TextView.class);
        // Each button gets a DebouncingOnClickListener, which drops a click that comes too soon
        // after an earlier one on any of the bound buttons.
        view = Utils.findRequiredView(source, R.id.btn_charge, "method 'onViewClicked'");
        chargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_bug_vip, "method 'onViewClicked'");
        buyVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_my_earnings, "method 'onViewClicked'");
        myEarningsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_real_verify, "method 'onViewClicked'");
        realVerifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_task_center, "method 'onViewClicked'");
        taskCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Target is copied to a local and the field is nulled before the fields are cleared, so
        // any later call fails the check above.
        MineManView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCoinNum = null;
        target.tvVipTips = null;
        target.tvEarningsTips = null;
        target.rlEarningLabel = null;
        target.tvEarningLabel = null;
        target.tvTaskTips = null;
        target.tv_real_tips = null;
        target.tv_real_status = null;

        // Listeners are removed so the buttons no longer hold a reference to the target.
        chargeView.setOnClickListener(null);
        chargeView = null;
        buyVipView.setOnClickListener(null);
        buyVipView = null;
        myEarningsView.setOnClickListener(null);
        myEarningsView = null;
        realVerifyView.setOnClickListener(null);
        realVerifyView = null;
        taskCenterView.setOnClickListener(null);
        taskCenterView = null;
    }
}
