/*
 * Hosts a BlogListFragment that lists the user's own posts ("myblog"), under a title bar whose
 * right icon opens BlogNewsActivity. The fragment is added to R.id.container only once. When the
 * container already holds a BlogListFragment, such as after the activity is recreated, that
 * instance is reused instead of a second one being added.
 */
package cn.galnenix.ss.module.blogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.galnenix.ss.R;

import com.luck.picture.lib.tools.DoubleUtils;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.pagerfragment.BasePagerFragment;

public class BlogMineActivity extends BaseActivity {
    private BlogListFragment listFragment;

    @Override
    public void initView() {
        setBack();
        setTitle("我的动态");
        getTitleBar().setRightImage(R.drawable.ic_blog_msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeated taps are ignored, so the news screen opens only once.
                if (DoubleUtils.isFastDoubleClick()) return;
                startActivity(new Intent(BlogMineActivity.this, BlogNewsActivity.class));
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("type", "myblog");
        bundle.putBoolean("autoLoad", true);
        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof BlogListFragment) {
            listFragment = (BlogListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            return;
        }
        listFragment = (BlogListFragment) BasePagerFragment.newInstance(this, BlogListFragment.class, bundle, true);
        getSupportFragmentManager().beginTransaction().add(R.id.container, listFragment).commit();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_blog_mine;
    }

    @Override
    public void init() {

    }
}
