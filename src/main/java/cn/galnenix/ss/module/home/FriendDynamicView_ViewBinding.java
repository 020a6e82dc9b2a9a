/*
 * Fills FriendDynamicView's rvDynamic from source, throwing IllegalStateException if rv_dynamic is
 * missing or is not a RecyclerView. unbind nulls the field and clears target first, so any second
 * call throws.
 */
package cn.galnenix.ss.module.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class FriendDynamicView_ViewBinding implements Unbinder {
    private FriendDynamicView target;

    public FriendDynamicView_ViewBinding(FriendDynamicView target, View source) {
        this.target = target;

        target.rvDynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rvDynamic'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FriendDynamicView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDynamic = null;
    }
}
