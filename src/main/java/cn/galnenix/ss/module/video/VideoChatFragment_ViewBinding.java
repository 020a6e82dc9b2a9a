/*
 * Connects a VideoChatFragment to its layout with ButterKnife. The constructor stores seven views
 * in the fragment's fields. It gives the mute button and the two tab containers debounced
 * listeners that all call target.onClick. unbind nulls those fields, detaches the three listeners
 * and marks the binding cleared; a second unbind throws.
 */
package cn.galnenix.ss.module.video;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class VideoChatFragment_ViewBinding implements Unbinder {
  private VideoChatFragment target;

  /**
   * These three views are kept only so that unbind can remove their listeners.
   */
  private View muteButton;

  private View briskTab;

  private View nearlyTab;

  public VideoChatFragment_ViewBinding(final VideoChatFragment target, View source) {
    this.target = target;

    View view;
    target.brisk_tv = Utils.findRequiredViewAsType(source, R.id.brisk_tv, "field 'brisk_tv'", TextView.class);
    // brisk_view is a plain View field, so the untyped lookup is enough.
    target.brisk_view = Utils.findRequiredView(source, R.id.brisk_view, "field 'brisk_view'");
    target.nearly_tv = Utils.findRequiredViewAsType(source, R.id.nearly_tv, "field 'nearly_tv'", TextView.class);
    target.nearly_view = Utils.findRequiredView(source, R.id.nearly_view, "field 'nearly_view'");
    target.content_rl = Utils.findRequiredViewAsType(source, R.id.content_rl, "field 'content_rl'", RelativeLayout.class);
    // A single lookup fills the iv_mute field and also becomes a click target.
    view = Utils.findRequiredView(source, R.id.iv_mute, "field 'iv_mute' and method 'onClick'");
    target.iv_mute = view;
    muteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.brisk_ll, "method 'onClick'");
    briskTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nearly_ll, "method 'onClick'");
    nearlyTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoChatFragment target = this.target;
    // The binding is cleared only once; the check comes before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brisk_tv = null;
    target.brisk_view = null;
    target.nearly_tv = null;
    target.nearly_view = null;
    target.content_rl = null;
    target.iv_mute = null;
    target.viewPager = null;

    // The detached listeners each captured target, so removing them lets the views stop referring
    // to the fragment.
    muteButton.setOnClickListener(null);
    muteButton = null;
    briskTab.setOnClickListener(null);
    briskTab = null;
    nearlyTab.setOnClickListener(null);
    nearlyTab = null;
  }
}
