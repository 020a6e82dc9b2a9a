/*
 * Fills LiveRankDialog's title, tab strip and pager fields from the inflated view in the
 * constructor, each lookup failing if its id is absent, and clears them in unbind. unbind drops
 * the target before clearing, so calling it twice throws IllegalStateException.
 */
package cn.galnenix.ss.module.live.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

import com.google.android.material.tabs.TabLayout;

public class LiveRankDialog_ViewBinding implements Unbinder {
  private LiveRankDialog target;

  public LiveRankDialog_ViewBinding(LiveRankDialog target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.vp_list = Utils.findRequiredViewAsType(source, R.id.vp_list, "field 'vp_list'", ViewPager.class);
  }

  @Override
  public void unbind() {
    LiveRankDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tabLayout = null;
    target.vp_list = null;
  }
}
