/*
 * Binds views in a ClubAvActivity's layout to that activity's fields and routes clicks from four
 * views to its single click method, following the Butter Knife generated-binding pattern. The
 * constructor looks up each view by id in source and throws if a required view is missing or has
 * the wrong type. It keeps each clickable view so that unbind can detach its listener. unbind
 * clears every bound field and listener, and a second call throws IllegalStateException.
 */
package cn.galnenix.ss.module.club.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;
import cn.galnenix.ss.module.club.ClubInputPanel;

import com.netease.nim.uikit.rabbit.GlobalAnimView;

public class ClubAvActivity_ViewBinding implements Unbinder {

    /**
     * Holds the activity until unbind; a null value here marks the bindings as cleared.
     */
    private ClubAvActivity target;

    /**
     * These views are kept only so that unbind can remove their click listeners.
     */
    private View viewRlApply;
    private View viewRlLevel;
    private View viewIvClose;
    private View viewTvHost;

    public ClubAvActivity_ViewBinding(final ClubAvActivity target, View source) {
        this.target = target;

        View view;
        // rl_apply is both stored on the activity and given a click handler, so the same view is
        // also saved in viewRlApply.
        view = Utils.findRequiredView(source, R.id.rl_apply, "field 'rl_apply' and method 'click'");
        target.rl_apply = Utils.castView(view, R.id.rl_apply, "field 'rl_apply'", RelativeLayout.class);
        viewRlApply = view;
        // Butter Knife's debouncing listener ignores further clicks until the main thread
        // re-enables it, so rapid taps reach click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.tv_manager_tips = Utils.findRequiredViewAsType(source, R.id.tv_manager_tips, "field 'tv_manager_tips'", TextView.class);
        target.iv_host = Utils.findRequiredViewAsType(source, R.id.iv_host, "field 'iv_host'", ImageView.class);
        target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
        target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
        // rlRoot is stored as a plain View, with no type check.
        target.rlRoot = Utils.findRequiredView(source, R.id.rlRoot, "field 'rlRoot'");
        target.messageListView = Utils.findRequiredViewAsType(source, R.id.messageListView, "field 'messageListView'", RecyclerView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.message_activity_list_view_container, "field 'container'", ViewGroup.class);
        target.inputPanel = Utils.findRequiredViewAsType(source, R.id.inputPanel, "field 'inputPanel'", ClubInputPanel.class);
        target.globalAnimView = Utils.findRequiredViewAsType(source, R.id.v_globalAnim, "field 'globalAnimView'", GlobalAnimView.class);
        target.bottom_rl = Utils.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottom_rl'", ViewGroup.class);

        // tv_host, iv_close and rl_level are not stored on the activity; only listeners are
        // attached. All of them call the same click method, which must tell them apart by view id.
        view = Utils.findRequiredView(source, R.id.tv_host, "method 'click'");
        viewTvHost = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'click'");
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_level, "method 'click'");
        viewRlLevel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled before any clearing, so a
        // repeated call finds null and throws.
        ClubAvActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_apply = null;
        target.tv_manager_tips = null;
        target.iv_host = null;
        target.tv_level = null;
        target.iv_level = null;
        target.rlRoot = null;
        target.messageListView = null;
        target.container = null;
        target.inputPanel = null;
        target.globalAnimView = null;
        target.bottom_rl = null;

        // Removing the listeners ends each view's reference to the activity through the anonymous
        // handlers.
        viewRlApply.setOnClickListener(null);
        viewRlApply = null;
        viewTvHost.setOnClickListener(null);
        viewTvHost = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewRlLevel.setOnClickListener(null);
        viewRlLevel = null;
    }

}
