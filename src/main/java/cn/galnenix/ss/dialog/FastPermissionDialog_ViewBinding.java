/*
 * Looks up the required btn_open button into FastPermissionDialog's field, throwing if it is
 * missing, and clears that field in unbind(), which throws if called twice.
 */
package cn.galnenix.ss.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class FastPermissionDialog_ViewBinding implements Unbinder {
    private FastPermissionDialog target;

    public FastPermissionDialog_ViewBinding(FastPermissionDialog target, View source) {
        this.target = target;

        target.btn_open = Utils.findRequiredViewAsType(source, R.id.btn_open, "field 'btn_open'", Button.class);

    }

    @Override
    public void unbind() {
        FastPermissionDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_open = null;

    }
}
