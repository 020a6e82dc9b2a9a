/*
 * Attaches ErrorCode207Dialog's five layout views to its fields and clears them again in unbind().
 * No click handlers are bound here, since the dialog wires its own buttons in code.
 */
package cn.galnenix.ss.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class ErrorCode207Dialog_ViewBinding implements Unbinder {
    private ErrorCode207Dialog target;

    public ErrorCode207Dialog_ViewBinding(ErrorCode207Dialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or has the wrong type, so
        // dialog_error207 must contain all five views.
        target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.v_title_space = Utils.findRequiredView(source, R.id.v_title_space, "field 'v_title_space'");
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.ll_option = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'll_option'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        ErrorCode207Dialog target = this.target;
        // A second unbind() throws; after unbinding, ll_option is null, and the countdown
        // runnable's null check on it depends on this clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_top = null;
        target.tv_title = null;
        target.v_title_space = null;
        target.tv_content = null;
        target.ll_option = null;

    }
}
