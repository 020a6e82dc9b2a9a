/*
 * Butter Knife view binding for ClubInfoActivity. The constructor finds each bound view in the
 * source layout and assigns the typed fields. Six views get debounced click listeners that all
 * call target.click. unbind reverses this: it clears the fields and detaches the listeners.
 */
package cn.galnenix.ss.module.club.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class ClubInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ClubInfoActivity target;

    /**
     * The click-only views are kept in these fields so unbind can remove their listeners; the
     * activity has no field for them.
     */
    private View viewTvDesc;

    private View viewRlClubName;

    private View viewBtnDissolve;

    private View viewIvNotify;

    private View viewRlClearCache;

    private View viewRlClubHead;

    public ClubInfoActivity_ViewBinding(final ClubInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type, so a layout change is caught as soon as the activity binds.
        target.rv_member = Utils.findRequiredViewAsType(source, R.id.rv_member, "field 'rv_member'", RecyclerView.class);
        target.iv_club_level = Utils.findRequiredViewAsType(source, R.id.iv_club_level, "field 'iv_club_level'", ImageView.class);
        target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
        target.tv_level_desc = Utils.findRequiredViewAsType(source, R.id.tv_level_desc, "field 'tv_level_desc'", TextView.class);
        target.tv_club_name = Utils.findRequiredViewAsType(source, R.id.tv_club_name, "field 'tv_club_name'", TextView.class);
        // tv_desc is both a field and a click source, so the view is found once and then cast into
        // the field.
        view = Utils.findRequiredView(source, R.id.tv_desc, "field 'tv_desc' and method 'click'");
        target.tv_desc = Utils.castView(view, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        viewTvDesc = view;
        // DebouncingOnClickListener drops a click that comes right after another one it has
        // handled, so a double tap calls click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_dissolve, "field 'btn_dissolve' and method 'click'");
        target.btn_dissolve = Utils.castView(view, R.id.btn_dissolve, "field 'btn_dissolve'", Button.class);
        viewBtnDissolve = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_notify, "field 'iv_notify' and method 'click'");
        target.iv_notify = Utils.castView(view, R.id.iv_notify, "field 'iv_notify'", ImageView.class);
        viewIvNotify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // rl_club_head, rl_club_name and rl_clear_cache only trigger click; the activity tells
        // them apart by id.
        view = Utils.findRequiredView(source, R.id.rl_club_head, "method 'click'");
        viewRlClubHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_club_name, "method 'click'");
        viewRlClubName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_clear_cache, "method 'click'");
        viewRlClearCache = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        ClubInfoActivity target = this.target;
        // Calling unbind twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields means the activity no longer holds references to views after
        // unbinding.
        target.rv_member = null;
        target.iv_club_level = null;
        target.iv_icon = null;
        target.tv_level_desc = null;
        target.tv_club_name = null;
        target.tv_desc = null;
        target.btn_dissolve = null;
        target.iv_notify = null;

        // Each listener holds the activity through target, so detaching them breaks that link from
        // the views back to the activity.
        viewTvDesc.setOnClickListener(null);
        viewTvDesc = null;
        viewBtnDissolve.setOnClickListener(null);
        viewBtnDissolve = null;
        viewIvNotify.setOnClickListener(null);
        viewIvNotify = null;
        viewRlClubHead.setOnClickListener(null);
        viewRlClubHead = null;
        viewRlClubName.setOnClickListener(null);
        viewRlClubName = null;
        viewRlClearCache.setOnClickListener(null);
        viewRlClearCache = null;
    }
}
