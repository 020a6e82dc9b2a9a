package com.netease.nim.uikit.business.msg;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.uikit.R;

/**
 * Connects recycler_view to the fragment.
 */
public class LookMeFragment_ViewBinding implements Unbinder {
    private LookMeFragment target;

    public LookMeFragment_ViewBinding(LookMeFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LookMeFragment target = this.target;
        // A second unbind() is an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
