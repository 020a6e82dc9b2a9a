package com.netease.nim.uikit.rabbit.guard;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.R;

/**
 * Connects the views of dialog_guard_success to the activity; btn_close and tv_see_details go to
 * onViewClicked.
 */
public class GuardSuccessDialogActivity_ViewBinding implements Unbinder {
    private GuardSuccessDialogActivity target;

    private View viewSeeDetails;

    private View viewClose;

    public GuardSuccessDialogActivity_ViewBinding(final GuardSuccessDialogActivity target, View source) {
        this.target = target;

        View view;
        target.ivUser1 = Utils.findRequiredViewAsType(source, R.id.iv_user1, "field 'ivUser1'", RoundedImageView.class);
        target.tvGuardScoreUser1 = Utils.findRequiredViewAsType(source, R.id.tv_guard_score_user1, "field 'tvGuardScoreUser1'", TextView.class);
        target.ivUser2 = Utils.findRequiredViewAsType(source, R.id.iv_user2, "field 'ivUser2'", RoundedImageView.class);
        target.tvGuardScoreUser2 = Utils.findRequiredViewAsType(source, R.id.tv_guard_score_user2, "field 'tvGuardScoreUser2'", TextView.class);
        target.tvGuardScore = Utils.findRequiredViewAsType(source, R.id.tv_guard_score, "field 'tvGuardScore'", TextView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
        target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", Button.class);
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_see_details, "field 'tvSeeDetails' and method 'onViewClicked'");
        target.tvSeeDetails = Utils.castView(view, R.id.tv_see_details, "field 'tvSeeDetails'", TextView.class);
        viewSeeDetails = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GuardSuccessDialogActivity target = this.target;
        // A second unbind() is an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivUser1 = null;
        target.tvGuardScoreUser1 = null;
        target.ivUser2 = null;
        target.tvGuardScoreUser2 = null;
        target.tvGuardScore = null;
        target.tvMsg = null;
        target.tvTips = null;
        target.btnClose = null;
        target.tvSeeDetails = null;

        viewClose.setOnClickListener(null);
        viewClose = null;
        viewSeeDetails.setOnClickListener(null);
        viewSeeDetails = null;
    }
}
