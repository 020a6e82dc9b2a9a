/*
 * Binds LugFragment's four view fields from its inflated layout and clears them again on unbind.
 * The constructor needs the inflated source view, and unbind may run only once.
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

public class LugFragment_ViewBinding implements Unbinder {
  private LugFragment target;

  public LugFragment_ViewBinding(LugFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the stated type,
    // naming the field in the message.
    target.btn_send = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btn_send'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.choose_city_tv = Utils.findRequiredViewAsType(source, R.id.choose_city_tv, "field 'choose_city_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    LugFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind call fails with
    // IllegalStateException.
    this.target = null;

    target.btn_send = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.choose_city_tv = null;
  }
}
