/*
 * Serializable callback receiving a list fragment's scroll state and refresh requests.
 */
package cn.galnenix.ss.module.blogs;

import java.io.Serializable;

public interface BlogListCallback extends Serializable {
    void onScrollStateChanged(BlogListFragment fragment, int state);

    void onBlogFocusRefresh();
}
