/*
 * Binds the views of a SendRedPacketDialog layout into the dialog's fields and sends clicks on
 * three views to the dialog's single onClick method. unbind undoes both. The constructor looks up
 * each id under the given source view. unbind clears the dialog's fields and removes the
 * listeners, and it may run only once per binding.
 */
package com.netease.nim.uikit.business.session.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.R;

public class SendRedPacketDialog_ViewBinding implements Unbinder {
    private SendRedPacketDialog target;

    /**
     * Kept so unbind can detach listeners, including those on btn_send and red_layout, which have
     * no field on the dialog.
     */
    private View viewContentLayout;
    private View viewBtnSend;
    private View viewRedLayout;

    public SendRedPacketDialog_ViewBinding(final SendRedPacketDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the quoted field if the id is missing
        // or the view has another type, so the layout must contain all four views.
        target.et_gold = Utils.findRequiredViewAsType(source, R.id.et_gold, "field 'et_gold'", EditText.class);
        target.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", EditText.class);
        target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
        target.tv_point_tips = Utils.findRequiredViewAsType(source, R.id.tv_point_tips, "field 'tv_point_tips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.content_layout, "field 'content_layout' and method 'onClick'");
        target.content_layout = view;
        viewContentLayout = view;
        // Debouncing listeners drop rapid repeat clicks. All three forward the clicked view to
        // target.onClick, so that method can tell the three sources apart by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
        viewBtnSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.red_layout, "method 'onClick'");
        viewRedLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SendRedPacketDialog target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_gold = null;
        target.et_num = null;
        target.et_remark = null;
        target.tv_point_tips = null;
        target.content_layout = null;

        viewContentLayout.setOnClickListener(null);
        viewContentLayout = null;
        viewBtnSend.setOnClickListener(null);
        viewBtnSend = null;
        viewRedLayout.setOnClickListener(null);
        viewRedLayout = null;
    }
}
