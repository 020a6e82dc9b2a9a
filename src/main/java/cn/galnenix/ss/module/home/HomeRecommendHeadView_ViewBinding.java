/*
 * Butter Knife binding for HomeRecommendHeadView: it fills rv_recommend from the inflated layout
 * and routes tv_next clicks to the view's onClick, then reverses both in unbind.
 */
package cn.galnenix.ss.module.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class HomeRecommendHeadView_ViewBinding implements Unbinder {

    private HomeRecommendHeadView target;

    private View tvNextView;

    public HomeRecommendHeadView_ViewBinding(final HomeRecommendHeadView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or has another type.
        target.rv_recommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rv_recommend'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
        tvNextView = view;
        // DebouncingOnClickListener drops repeat clicks that come in before the previous one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HomeRecommendHeadView target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_recommend = null;

        // The listener is removed so the button no longer holds a reference to the target view.
        tvNextView.setOnClickListener(null);
        tvNextView = null;
    }
}
