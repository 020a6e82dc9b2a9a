/*
 * Butter Knife view binding for ClubInviteActivity. The constructor finds et_search, tv_all and
 * tv_send, stores et_search in the activity's field, and gives all three a debounced listener that
 * calls target.OnClick. unbind clears the field and removes the listeners, and it throws if the
 * bindings were already cleared.
 */
package cn.galnenix.ss.module.club.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class ClubInviteActivity_ViewBinding implements Unbinder {
    private ClubInviteActivity target;

    private View viewEtSearch;

    private View viewTvAll;

    private View viewTvSend;

    public ClubInviteActivity_ViewBinding(final ClubInviteActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and castView throws if
        // et_search is not an EditText.
        view = Utils.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'OnClick'");
        target.et_search = Utils.castView(view, R.id.et_search, "field 'et_search'", EditText.class);
        viewEtSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // tv_all and tv_send have no activity field; they are kept here only so unbind can detach
        // their listeners.
        view = Utils.findRequiredView(source, R.id.tv_all, "method 'OnClick'");
        viewTvAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send, "method 'OnClick'");
        viewTvSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target is set to null below, so a second unbind reaches this check and throws.
        ClubInviteActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_search = null;

        viewEtSearch.setOnClickListener(null);
        viewEtSearch = null;
        viewTvAll.setOnClickListener(null);
        viewTvAll = null;
        viewTvSend.setOnClickListener(null);
        viewTvSend = null;
    }
}
