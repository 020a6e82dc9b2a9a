/*
 * Binds views in a ClubAvPublicActivity's layout to that activity's fields and sends clicks from
 * six views to its one click method, in the Butter Knife generated-binding style. The constructor
 * resolves each id against source and throws if a required view is absent or has the wrong type.
 * It remembers each clicked view so unbind can detach its listener. Unlike the private-room
 * binding, this one also binds the notice text views and does not bind bottom_rl. unbind nulls
 * every field and listener, and a second call throws IllegalStateException.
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

public class ClubAvPublicActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind relies on this to detect a repeated
     * call.
     */
    private ClubAvPublicActivity target;

    /**
     * These views are stored only so unbind can remove their listeners.
     */
    private View viewRlApply;
    private View viewRlLevel;
    private View viewIvClose;
    private View viewTvNotice;
    private View viewTvAddNotice;
    private View viewTvHost;

    public ClubAvPublicActivity_ViewBinding(final ClubAvPublicActivity target, View source) {
        this.target = target;

        View view;
        // tv_add_notice is both a field and a click source, so the view is cast for the field and
        // also kept in viewTvAddNotice.
        view = Utils.findRequiredView(source, R.id.tv_add_notice, "field 'tv_add_notice' and method 'click'");
        target.tv_add_notice = Utils.castView(view, R.id.tv_add_notice, "field 'tv_add_notice'", TextView.class);
        viewTvAddNotice = view;
        // Debounced: clicks that follow one another before the main thread re-enables the listener
        // are dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });


        // tv_notice is handled the same way as tv_add_notice: it is stored, clickable, and routed
        // to click.
        view = Utils.findRequiredView(source, R.id.tv_notice, "field 'tv_notice' and method 'click'");
        target.tv_notice = Utils.castView(view, R.id.tv_notice, "field 'tv_notice'", TextView.class);
        viewTvNotice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_apply, "field 'rl_apply' and method 'click'");
        target.rl_apply = Utils.castView(view, R.id.rl_apply, "field 'rl_apply'", RelativeLayout.class);
        viewRlApply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // These views are only stored on the activity; none of them gets a click handler.
        target.tv_manager_tips = Utils.findRequiredViewAsType(source, R.id.tv_manager_tips, "field 'tv_manager_tips'", TextView.class);
        target.iv_host = Utils.findRequiredViewAsType(source, R.id.iv_host, "field 'iv_host'", ImageView.class);
        target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
        target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
        // rlRoot is bound as a plain View, so no type is checked for it.
        target.rlRoot = Utils.findRequiredView(source, R.id.rlRoot, "field 'rlRoot'");
        target.messageListView = Utils.findRequiredViewAsType(source, R.id.messageListView, "field 'messageListView'", RecyclerView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.message_activity_list_view_container, "field 'container'", ViewGroup.class);
        target.inputPanel = Utils.findRequiredViewAsType(source, R.id.inputPanel, "field 'inputPanel'", ClubInputPanel.class);
        target.globalAnimView = Utils.findRequiredViewAsType(source, R.id.v_globalAnim, "field 'globalAnimView'", GlobalAnimView.class);

        // tv_host, iv_close and rl_level only get listeners. click has to distinguish them, and
        // the other three, by view id.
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
        // The field is nulled before clearing, so a second unbind sees null and throws.
        ClubAvPublicActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_add_notice = null;
        target.tv_notice = null;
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

        // Every listener set in the constructor is removed here, so none of the views keeps a
        // handler that points back to the activity.
        viewTvAddNotice.setOnClickListener(null);
        viewTvAddNotice = null;
        viewTvNotice.setOnClickListener(null);
        viewTvNotice = null;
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
