/*
 * Attaches HomeFragment to its layout: each bound view is found by id, cast to its field type and
 * stored in the fragment. Every clickable view gets a debouncing listener that calls
 * onViewClicked. The clickable views are also kept in this object, so unbind can null the
 * fragment's fields and then detach each listener. viewPager, tabLayout and pop_msg_view are bound
 * without listeners.
 */
package cn.galnenix.ss.module.home;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;
import cn.galnenix.ss.utils.FloatDaziView;

import com.flyco.tablayout.SlidingTabLayout;
import com.netease.nim.uikit.common.ui.dialog.PopNewMsgView;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private HomeFragment target;

    /**
     * Only views that received a click listener are kept, so that unbind can remove those
     * listeners.
     */
    private View rlVideoSettingView;
    private View rlAlertSettingView;
    private View layoutVideoVerifyTipView;
    private View tvFailTipsView;
    private View btnSearchView;
    private View actionDragIvView;
    private View flAdView;
    private View tvShipinView;



    /**
     * The description strings are what ButterKnife reports in its error when a required view id is
     * missing from the layout or has the wrong type. DebouncingOnClickListener filters rapid
     * repeat clicks before they reach onViewClicked.
     */
    public HomeFragment_ViewBinding(final HomeFragment target, View view) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);

        View rlVideoSetting = Utils.findRequiredView(view, R.id.rl_video_setting, "field 'rl_video_setting' and method 'onViewClicked'");
        target.rl_video_setting = Utils.castView(rlVideoSetting, R.id.rl_video_setting, "field 'rl_video_setting'", RelativeLayout.class);
        rlVideoSettingView = rlVideoSetting;
        rlVideoSetting.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View rlAlertSetting = Utils.findRequiredView(view, R.id.rl_alert_setting, "field 'rl_alert_setting' and method 'onViewClicked'");
        target.rl_alert_setting = Utils.castView(rlAlertSetting, R.id.rl_alert_setting, "field 'rl_alert_setting'", RelativeLayout.class);
        rlAlertSettingView = rlAlertSetting;
        rlAlertSetting.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(view, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);

        View layoutVideoVerifyTip = Utils.findRequiredView(view, R.id.layout_video_verify_tip, "field 'layoutVideoVerifyTip' and method 'onViewClicked'");
        // The field is declared as a plain View, so no cast is needed; the same holds for
        // tv_fail_tips and action_drag_iv.
        target.layoutVideoVerifyTip = layoutVideoVerifyTip;
        layoutVideoVerifyTipView = layoutVideoVerifyTip;
        layoutVideoVerifyTip.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View tvFailTips = Utils.findRequiredView(view, R.id.tv_fail_tips, "field 'tv_fail_tips' and method 'onViewClicked'");
        target.tv_fail_tips = tvFailTips;
        tvFailTipsView = tvFailTips;
        tvFailTips.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View btnSearch = Utils.findRequiredView(view, R.id.btn_search, "field 'btn_search' and method 'onViewClicked'");
        target.btn_search = Utils.castView(btnSearch, R.id.btn_search, "field 'btn_search'", ImageButton.class);
        btnSearchView = btnSearch;
        btnSearch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View actionDragIv = Utils.findRequiredView(view, R.id.action_drag_iv, "field 'action_drag_iv' and method 'onViewClicked'");
        target.action_drag_iv = actionDragIv;
        actionDragIvView= actionDragIv;
        actionDragIv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.pop_msg_view=Utils.findRequiredViewAsType(view, R.id.pop_msg_view, "field 'pop_msg_view'", PopNewMsgView.class);

        View flAd = Utils.findRequiredView(view, R.id.fl_dazi_ad, "field 'fl_ad' and method 'onViewClicked'");
        target.fl_ad= Utils.castView(flAd, R.id.fl_dazi_ad, "field 'fl_ad'", FloatDaziView.class);
        flAdView= flAd;
        flAd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View tvShipin = Utils.findRequiredView(view, R.id.tv_shipin, "field 'tv_shipin' and method 'onViewClicked'");
        target.tv_shipin= Utils.castView(tvShipin, R.id.tv_shipin, "field 'tv_shipin'", TextView.class);
        tvShipinView= tvShipin;
        tvShipin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * A second call throws because target is cleared first. The fragment's fields are nulled
     * before the stored views lose their listeners.
     */
    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.rl_video_setting = null;
        target.rl_alert_setting = null;
        target.tabLayout = null;

        target.layoutVideoVerifyTip = null;
        target.tv_fail_tips=null;
        target.btn_search=null;
        target.action_drag_iv=null;
        target.pop_msg_view=null;
        target.fl_ad=null;
        target.tv_shipin=null;

        // Detaching each listener drops the anonymous listener that holds target, so the views no
        // longer reference the fragment.
        rlVideoSettingView.setOnClickListener(null);
        rlVideoSettingView = null;
        rlAlertSettingView.setOnClickListener(null);
        rlAlertSettingView = null;
        layoutVideoVerifyTipView.setOnClickListener(null);
        layoutVideoVerifyTipView = null;
        tvFailTipsView.setOnClickListener(null);
        tvFailTipsView = null;
        btnSearchView.setOnClickListener(null);
        btnSearchView = null;
        actionDragIvView.setOnClickListener(null);
        actionDragIvView = null;
        flAdView.setOnClickListener(null);
        flAdView = null;
        tvShipinView.setOnClickListener(null);
        tvShipinView = null;

    }
}
