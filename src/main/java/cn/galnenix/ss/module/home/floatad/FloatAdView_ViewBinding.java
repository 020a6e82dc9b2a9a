/*
 * Butter Knife binding for FloatAdView: it looks up the three image views in source, assigns them
 * to the view's fields, and routes clicks on the icon and the close button to FloatAdView.click
 * through debouncing listeners. unbind reverses this once, and a second call throws.
 */
package cn.galnenix.ss.module.home.floatad;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class FloatAdView_ViewBinding implements Unbinder {
    private FloatAdView target;

    private View adClickView;
    private View closeClickView;

    public FloatAdView_ViewBinding(final FloatAdView target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_ad, "field 'iv_ad' and method 'click'");
        target.iv_ad = Utils.castView(view, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
        // The click views are kept so unbind can detach their listeners.
        this.adClickView = view;
        // The debouncing listener drops rapid repeat clicks before they reach click, which adds a
        // second filter to the view's own fast-double-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        // The background image gets no listener, so taps on it never reach click.
        target.iv_bg_ad = Utils.findRequiredViewAsType(source, R.id.iv_bg_ad, "field 'iv_bg_ad'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'click'");
        target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
        this.closeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        FloatAdView target = this.target;
        // target doubles as the bound flag: null means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_ad = null;
        target.iv_bg_ad = null;
        target.iv_close = null;

        this.adClickView.setOnClickListener(null);
        this.adClickView = null;
        this.closeClickView.setOnClickListener(null);
        this.closeClickView = null;
    }
}
