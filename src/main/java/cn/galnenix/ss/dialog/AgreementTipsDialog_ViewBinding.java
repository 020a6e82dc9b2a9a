/*
 * Connects AgreementTipsDialog to its inflated layout: the constructor looks up the clause text
 * view and both buttons and sends each button's clicks to the dialog's onClick, and unbind()
 * undoes all of this exactly once.
 */
package cn.galnenix.ss.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class AgreementTipsDialog_ViewBinding implements Unbinder {
    private AgreementTipsDialog target;

    private View disagreeView;
    private View agreeView;

    public AgreementTipsDialog_ViewBinding(final AgreementTipsDialog target, View source) {
        this.target = target;

        // The findRequired lookups throw if the id is missing from source or has the wrong type,
        // so the layout must contain all three views.
        target.tv_clause_content = Utils.findRequiredViewAsType(source, R.id.tv_clause_content, "field 'tv_clause_content'", TextView.class);
        disagreeView = Utils.findRequiredView(source, R.id.tv_disagree, "method 'onClick'");
        // DebouncingOnClickListener drops clicks that arrive before it re-enables, so rapid repeat
        // taps do not reach onClick twice.
        disagreeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        agreeView = Utils.findRequiredView(source, R.id.tv_agree, "method 'onClick'");
        agreeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    public void unbind() {
        AgreementTipsDialog target = this.target;
        // A second unbind() fails here, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_clause_content = null;

        // The listeners are removed so the views no longer call into the dialog.
        disagreeView.setOnClickListener(null);
        disagreeView = null;
        agreeView.setOnClickListener(null);
        agreeView = null;

    }
}
