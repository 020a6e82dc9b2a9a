/*
 * Binds the create screen's avatar image, name field and create button to ClubCreateActivity, and
 * routes clicks on the image and the button to onclick, which tells them apart by id. unbind
 * clears the fields and listeners, and it throws if it is called twice.
 */
package cn.galnenix.ss.module.club.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class ClubCreateActivity_ViewBinding implements Unbinder {

    private ClubCreateActivity target;

    private View viewBtnCreate;
    private View viewIvHead;

    public ClubCreateActivity_ViewBinding(final ClubCreateActivity target, View source) {
        this.target = target;

        View view;
         // iv_head is both a field and a click source, so the view is cast for the field and kept
         // for unbind.
         view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onclick'");
        target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
        viewIvHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
         // The name field is only stored; it gets no listener.
         target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_create, "field 'btn_create' and method 'onclick'");
        target.btn_create = Utils.castView(view, R.id.btn_create, "field 'btn_create'", Button.class);
        viewBtnCreate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
      }

    @Override
    public void unbind() {
        ClubCreateActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_head = null;
        target.et_name = null;
        target.btn_create = null;

        // Removing the listeners stops the views from calling onclick on the activity after
        // unbind.
        viewIvHead.setOnClickListener(null);
        viewIvHead = null;
        viewBtnCreate.setOnClickListener(null);
        viewBtnCreate = null;
    }

}
