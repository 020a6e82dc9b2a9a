/*
 * Binds the fragment's five annotated view fields by id from the inflated layout, and clears them
 * again in unbind. Each lookup fails with the field's name if its view is missing, and a second
 * unbind call throws.
 */
package cn.galnenix.ss.module.video;

import android.view.View;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

public class VideoPagerFragment_ViewBinding implements Unbinder {
    private VideoPagerFragment target;

    public VideoPagerFragment_ViewBinding(VideoPagerFragment target, View source) {
        this.target = target;

        // findRequiredView fails when the id is absent from source, and the AsType variant also
        // checks that the found view has the expected class.
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", VerticalViewPager.class);
        target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
        target.nomore_tv = Utils.findRequiredView(source, R.id.nomore_tv, "field 'nomore_tv'");
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.iv_mute = Utils.findRequiredViewAsType(source, R.id.iv_mute, "field 'iv_mute'", ImageView.class);
    }

    @Override
    public void unbind() {
        VideoPagerFragment target = this.target;
        // A null target means unbind already ran, so calling it twice throws rather than silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view_pager = null;
        target.empty_view = null;
        target.nomore_tv = null;
        target.refreshLayout = null;
        target.iv_mute = null;
    }
}
