/*
 * Connects CallRecordFragment's annotated fields and its click handler to views in an inflated
 * layout. The constructor looks up each required view and assigns it to the fragment's field. For
 * the two tabs and the date row it also installs a debouncing listener that forwards to the
 * fragment's onClick. Those three views are kept in fields so unbind can later clear the
 * fragment's references and detach the listeners.
 */
package com.netease.nim.uikit.business.msg;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.R;

public class CallRecordFragment_ViewBinding implements Unbinder {
    private CallRecordFragment target;

    /**
     * Kept only so unbind can detach this view's click listener.
     */
    private View view7f0b0203;
    private View view7f0b0202;
    /**
     * The date row has no field on the fragment, so this is its only stored reference.
     */
    private View view7f0b00c8;

    public CallRecordFragment_ViewBinding(final CallRecordFragment target, View source) {
        this.target = target;

        View view;
        // The description string is what the lookup reports if the id is absent from source.
        view = Utils.findRequiredView(source, R.id.my_call_tv, "field 'my_call_tv' and method 'onClick'");
        target.my_call_tv = Utils.castView(view, R.id.my_call_tv, "field 'my_call_tv'", TextView.class);
        view7f0b0203 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_answer_tv, "field 'my_answer_tv' and method 'onClick'");
        target.my_answer_tv = Utils.castView(view, R.id.my_answer_tv, "field 'my_answer_tv'", TextView.class);
        view7f0b0202 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.date_tv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'date_tv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.date_ll, "method 'onClick'");
        view7f0b00c8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CallRecordFragment target = this.target;
        // A second call throws, because target is set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.my_call_tv = null;
        target.my_answer_tv = null;
        target.date_tv = null;
        target.recyclerView = null;

        // Listeners are removed so the views no longer hold a path back to the fragment through
        // target.
        view7f0b0203.setOnClickListener(null);
        view7f0b0203 = null;
        view7f0b0202.setOnClickListener(null);
        view7f0b0202 = null;
        view7f0b00c8.setOnClickListener(null);
        view7f0b00c8 = null;
    }
}
