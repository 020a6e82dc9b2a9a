/*
 * Connects PartyActivity's four annotated view fields to views in a root view and clears them
 * again. The constructor looks up each id with Utils.findRequiredViewAsType, which fails with the
 * quoted field name if the view is missing or has another type.
 */
package cn.galnenix.ss.module.lug;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

import com.google.android.material.tabs.TabLayout;

public class PartyActivity_ViewBinding implements Unbinder {
  /**
   * Holds the target only until unbind, which nulls it.
   */
  private PartyActivity activity;

  public PartyActivity_ViewBinding(PartyActivity activity, View source) {
    this.activity = activity;
    activity.btn_send = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btn_send'", ImageView.class);
    activity.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    activity.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    activity.choose_city_tv = Utils.findRequiredViewAsType(source, R.id.choose_city_tv, "field 'choose_city_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    PartyActivity target = this.activity;
    // unbind works once. A second call finds the target null and throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    target.btn_send = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.choose_city_tv = null;
  }
}
