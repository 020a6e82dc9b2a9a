/*
 * Binds GiftPagerItemRecyclerView's hint text and gift list by looking up each id in source, with
 * Utils throwing if either view is missing or of the wrong type. unbind clears both fields and
 * refuses a second call by throwing IllegalStateException.
 */
package cn.galnenix.ss.dialog.gift;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class GiftPagerItemRecyclerView_ViewBinding implements Unbinder {
    private GiftPagerItemRecyclerView target;

    public GiftPagerItemRecyclerView_ViewBinding(GiftPagerItemRecyclerView target, View source) {
        this.target = target;

        target.tv_gift_hint = Utils.findRequiredViewAsType(source, R.id.tv_gift_hint, "field 'tv_gift_hint'", TextView.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GiftPagerItemRecyclerView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind fail the already-cleared check.
        this.target = null;

        target.tv_gift_hint = null;
        target.rv_list = null;
    }
}
