/*
 * Connects AvEndCallActivity's annotated fields to views found by id under a root view, and routes
 * taps on five views to its onClick. Each lookup fails with a message naming the field or method
 * when the id is missing or the view has the wrong type. The five clickable views are kept in
 * fields so that unbind can remove their listeners. unbind clears every bound field and can be
 * called only once per instance.
 */
package com.netease.nim.rabbit;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.demo.R;

public class AvEndCallActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views; unbind sets it to null, which is how a second unbind is
     * detected.
     */
    private AvEndCallActivity target;

    /**
     * These five views are kept only so unbind can detach their click listeners.
     */
    private View viewQuestionIv;
    private View viewReceiveSpeed;
    private View viewBtnFocus;
    private View viewBtnBack;
    private View viewFreshTv;

    public AvEndCallActivity_ViewBinding(AvEndCallActivity target) {
        // Without an explicit source, the window's decor view is the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    public AvEndCallActivity_ViewBinding(final AvEndCallActivity target, View source) {
        this.target = target;

        // Shared holder for views that need both a field assignment and a click listener.
        View view;
        target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_desc1, "field 'tvDesc1'", TextView.class);
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
        target.tvDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_desc2, "field 'tvDesc2'", TextView.class);
        target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
        target.tvDesc3 = Utils.findRequiredViewAsType(source, R.id.tv_desc3, "field 'tvDesc3'", TextView.class);
        target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tvTitle3'", TextView.class);
        target.tvDesc4 = Utils.findRequiredViewAsType(source, R.id.tv_desc4, "field 'tvDesc4'", TextView.class);
        target.tvTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_title4, "field 'tvTitle4'", TextView.class);
        target.ivAnchorHead = Utils.findRequiredViewAsType(source, R.id.iv_anchor_head, "field 'ivAnchorHead'", ImageView.class);
        // A clickable view is found once, cast for its field, and then given a listener; the
        // message names both the field and the method, so a missing view reports both uses.
        view = Utils.findRequiredView(source, R.id.question_iv, "field 'question_iv' and method 'onClick'");
        target.question_iv = Utils.castView(view, R.id.question_iv, "field 'question_iv'", ImageView.class);
        viewQuestionIv = view;
        // Forwards to onClick through a debouncing listener, which adds its own repeat-tap guard
        // to the one inside onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
        target.reward_tv = Utils.findRequiredViewAsType(source, R.id.reward_tv, "field 'reward_tv'", TextView.class);
        target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
        target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
        target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
        target.tv_speed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tv_speed'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_receive_speed, "field 'tv_receive_speed' and method 'onClick'");
        target.tv_receive_speed = Utils.castView(view, R.id.tv_receive_speed, "field 'tv_receive_speed'", TextView.class);
        viewReceiveSpeed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llAnchorInfo = Utils.findRequiredViewAsType(source, R.id.ll_anchor_info, "field 'llAnchorInfo'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_focus, "field 'btnFocus' and method 'onClick'");
        target.btnFocus = Utils.castView(view, R.id.btn_focus, "field 'btnFocus'", Button.class);
        viewBtnFocus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
        viewBtnBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llBottomTitle = Utils.findRequiredViewAsType(source, R.id.ll_bottom_title, "field 'llBottomTitle'", LinearLayout.class);
        target.rvDef = Utils.findRequiredViewAsType(source, R.id.rv_def, "field 'rvDef'", RecyclerView.class);
        // data_gl and fresh_ll are declared as plain View, so no cast is needed.
        target.data_gl = Utils.findRequiredView(source, R.id.data_gl, "field 'data_gl'");
        target.fresh_ll = Utils.findRequiredView(source, R.id.fresh_ll, "field 'fresh_ll'");
        target.flagLayout = Utils.findRequiredViewAsType(source, R.id.flag_layout, "field 'flagLayout'", LinearLayout.class);
        // fresh_tv has no field; the view is looked up only to attach the listener.
        view = Utils.findRequiredView(source, R.id.fresh_tv, "method 'onClick'");
        viewFreshTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AvEndCallActivity target = this.target;
        // A second call throws, because target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the views.
        target.tvDesc1 = null;
        target.tvTitle1 = null;
        target.tvDesc2 = null;
        target.tvTitle2 = null;
        target.tvDesc3 = null;
        target.tvTitle3 = null;
        target.tvDesc4 = null;
        target.tvTitle4 = null;
        target.ivAnchorHead = null;
        target.question_iv = null;
        target.tvNick = null;
        target.reward_tv = null;
        target.llLabel = null;
        target.tv_age = null;
        target.tvUserId = null;
        target.tv_speed = null;
        target.tv_receive_speed = null;
        target.llAnchorInfo = null;
        target.btnFocus = null;
        target.btnBack = null;
        target.llBottomTitle = null;
        target.rvDef = null;
        target.data_gl = null;
        target.fresh_ll = null;
        target.flagLayout = null;

        // Each listener is removed before the saved view is dropped, so the views no longer hold
        // listeners that reference the activity.
        viewQuestionIv.setOnClickListener(null);
        viewQuestionIv = null;
        viewReceiveSpeed.setOnClickListener(null);
        viewReceiveSpeed = null;
        viewBtnFocus.setOnClickListener(null);
        viewBtnFocus = null;
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewFreshTv.setOnClickListener(null);
        viewFreshTv = null;
    }
}
