/*
 * Wires MainActivity's view and resource fields from an inflated layout and routes clicks on two
 * views to the activity's onClick. The constructor looks up each required view by id and casts it
 * to its field type. It keeps the clickable views in its own fields and loads drawables and
 * strings through the source view's context. unbind later clears the view fields and detaches the
 * listeners, and it may run only once.
 */
package cn.galnenix.ss.module;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;
import cn.galnenix.ss.web.BrowserView;

import com.google.android.material.tabs.TabLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the activity's own iv_tab_center field is
   * nulled separately.
   */
  private View ivTabCenterView;

  /**
   * tv_option is bound only for its click and has no field on the activity, so this is the only
   * reference used to detach it.
   */
  private View tvOptionView;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", BrowserView.class);
    target.iv_hide = Utils.findRequiredViewAsType(source, R.id.iv_hide, "field 'iv_hide'", ImageView.class);
    target.rl_web = Utils.findRequiredViewAsType(source, R.id.rl_web, "field 'rl_web'", RelativeLayout.class);
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.main_bottom_navigation, "field 'bottomNavigation'", TabLayout.class);
    // The view is both a field and a click target, so it is found once as a plain View and then
    // cast, instead of going through findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.iv_tab_center, "field 'iv_tab_center' and method 'onClick'");
    target.iv_tab_center = Utils.castView(view, R.id.iv_tab_center, "field 'iv_tab_center'", ImageView.class);
    ivTabCenterView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession before it
    // forwards to onClick. Both bound views share that one handler, which must tell them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_fast_tips = Utils.findRequiredViewAsType(source, R.id.rl_fast_tips, "field 'rl_fast_tips'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_option, "method 'onClick'");
    tvOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Drawables and strings are resolved once here, through the source view's context, and stored
    // on the activity.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.icBottomTabMsg = ContextCompat.getDrawable(context, R.drawable.selector_ic_bottom_tab_msg);
    target.icBottomTagDynamic = ContextCompat.getDrawable(context, R.drawable.selector_ic_bottom_tab_dynamic);
    target.icBottomTabDiscoverMale = ContextCompat.getDrawable(context, R.drawable.selector_ic_bottom_tab_discover_male);
    target.icBottomTabMine = ContextCompat.getDrawable(context, R.drawable.selector_ic_bottom_tab_mine);
    target.icBottomTabVideo = ContextCompat.getDrawable(context, R.drawable.selector_ic_bottom_tab_video);
    target.msg = res.getString(R.string.msg);
    target.home = res.getString(R.string.private_live);
    target.mine = res.getString(R.string.mine);
    target.dynamic = res.getString(R.string.dynamic);
    target.video = res.getString(R.string.video_chat);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.iv_hide = null;
    target.rl_web = null;
    target.bottomNavigation = null;
    target.iv_tab_center = null;
    target.rl_fast_tips = null;

    // Removing the listeners stops these views from calling back into the activity after
    // unbinding.
    ivTabCenterView.setOnClickListener(null);
    ivTabCenterView = null;
    tvOptionView.setOnClickListener(null);
    tvOptionView = null;
  }
}
