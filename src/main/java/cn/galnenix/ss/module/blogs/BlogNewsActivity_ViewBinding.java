package cn.galnenix.ss.module.blogs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

/**
 * Connects rv_list and swipe_refresh in activity_blog_news to the activity.
 */
public class BlogNewsActivity_ViewBinding implements Unbinder {
    private BlogNewsActivity target;

    public BlogNewsActivity_ViewBinding(BlogNewsActivity target, View source) {
        this.target = target;

        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BlogNewsActivity target = this.target;
        // A second unbind() is an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_list = null;
        target.refreshLayout = null;
    }
}
