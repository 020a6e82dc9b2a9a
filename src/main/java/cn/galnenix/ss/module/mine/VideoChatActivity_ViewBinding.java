/*
 * Binds VideoChatActivity's @BindView fields to views in source and routes clicks on the mute
 * icon, the two tab containers and the back view to target.onClick. initView and updateTabs
 * dereference these fields, so binding has to happen before they run. unbind clears the fields and
 * removes the four listeners, and it may be called only once.
 */
package cn.galnenix.ss.module.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class VideoChatActivity_ViewBinding implements Unbinder {
    private VideoChatActivity target;

    /**
     * These four references let unbind detach each listener; brisk_ll, nearly_ll and back have no
     * field on the activity.
     */
    private View viewIvMute;

    private View viewBriskLl;

    private View viewNearlyLl;

    private View viewBack;

    public VideoChatActivity_ViewBinding(final VideoChatActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType finds the id and checks its type, and it throws if either step
        // fails.
        target.brisk_tv = Utils.findRequiredViewAsType(source, R.id.brisk_tv, "field 'brisk_tv'", TextView.class);
        target.brisk_view = Utils.findRequiredView(source, R.id.brisk_view, "field 'brisk_view'");
        target.nearly_tv = Utils.findRequiredViewAsType(source, R.id.nearly_tv, "field 'nearly_tv'", TextView.class);
        target.nearly_view = Utils.findRequiredView(source, R.id.nearly_view, "field 'nearly_view'");
        target.content_rl = Utils.findRequiredViewAsType(source, R.id.content_rl, "field 'content_rl'", RelativeLayout.class);
        // iv_mute is both an activity field and a click target, so one lookup serves both.
        View view = Utils.findRequiredView(source, R.id.iv_mute, "field 'iv_mute' and method 'onClick'");
        target.iv_mute = view;
        viewIvMute = view;
        // Clicks that arrive before the debounce resets are dropped, so a fast double tap toggles
        // mute only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.viewPager =Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.brisk_ll, "method 'onClick'");
        viewBriskLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.nearly_ll, "method 'onClick'");
        viewNearlyLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        VideoChatActivity target = this.target;
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.brisk_tv = null;
        target.brisk_view = null;
        target.nearly_tv = null;
        target.nearly_view = null;
        target.content_rl = null;
        target.iv_mute = null;
        target.viewPager = null;

        // Removing the listeners releases the anonymous classes' reference to the activity.
        viewIvMute.setOnClickListener(null);
        viewIvMute = null;
        viewBriskLl.setOnClickListener(null);
        viewBriskLl = null;
        viewNearlyLl.setOnClickListener(null);
        viewNearlyLl = null;
        viewBack.setOnClickListener(null);
        viewBack = null;


    }
}
