/*
 * Stores the label RecyclerView from the source view tree into the activity's label_rv field,
 * throwing if the id is missing or is not a RecyclerView. unbind clears that field once and throws
 * on a second call.
 */
package cn.galnenix.ss.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class UserLabelActivity_ViewBinding implements Unbinder {
    private UserLabelActivity activity;

    public UserLabelActivity_ViewBinding(UserLabelActivity activity, View source) {
        this.activity = activity;

        activity.label_rv = Utils.findRequiredViewAsType(source, R.id.label_rv, "field 'label_rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        UserLabelActivity activity = this.activity;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        activity.label_rv = null;
    }
}
