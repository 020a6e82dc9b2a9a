/*
 * Binds InviteFriendFragment's tabLayout and pager fields to views found under the given root, and
 * clears them again on unbind. Both lookups are required and typed, so a missing or wrongly typed
 * view fails during construction. Calling unbind a second time throws IllegalStateException
 * because the first call sets target to null.
 */
package cn.galnenix.ss.module.club.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

import com.google.android.material.tabs.TabLayout;

public class InviteFriendFragment_ViewBinding implements Unbinder {
  private InviteFriendFragment target;

  public InviteFriendFragment_ViewBinding(InviteFriendFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    InviteFriendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.pager = null;
  }
}
