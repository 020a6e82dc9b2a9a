/*
 * Binds the single grid field of ManageFPhotoActivity to its RecyclerView in the given root view,
 * and clears it on unbind. The lookup fails with an error when the id is missing or the view has
 * another type. A second unbind throws because target is nulled by the first.
 */
package cn.galnenix.ss.module.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class ManageFPhotoActivity_ViewBinding implements Unbinder {
    private ManageFPhotoActivity target;

    public ManageFPhotoActivity_ViewBinding(ManageFPhotoActivity target, View source) {
        this.target = target;

        target.rv_manage_list = Utils.findRequiredViewAsType(source, R.id.rv_manage_list, "field 'rv_manage_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ManageFPhotoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_manage_list = null;
    }
}
