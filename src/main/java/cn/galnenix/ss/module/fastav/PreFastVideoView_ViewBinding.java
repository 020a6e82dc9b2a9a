/*
 * Binds a PreFastVideoView's fields to views found by id in a source tree, and sends taps on seven
 * of them to the target's single click method. Each lookup throws when the id is absent or the
 * view has the wrong type, so a layout missing any of these ids fails at construction. unbind
 * nulls every target field, then detaches the seven listeners, and can run only once.
 */
package cn.galnenix.ss.module.fastav;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;
import cn.galnenix.ss.module.audio.WaveView;

public class PreFastVideoView_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private PreFastVideoView target;

  /**
   * Each of these fields keeps one listener-bearing view of its own, because unbind nulls the
   * target's fields before it clears the listeners.
   */
  private View ivStateView;

  private View ivCloseView;

  private View btnStartView;

  private View btnOrdinaryView;

  private View btnHighView;

  private View typeUnlimitedView;

  private View typeDifferentView;

  /**
   * The quoted string passed to each lookup names the field and method, and it appears in the
   * error raised when that view cannot be found.
   */
  public PreFastVideoView_ViewBinding(final PreFastVideoView target, View source) {
    this.target = target;

    View view;
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    // The find and the cast are split so that the raw View can be kept in ivStateView and can
    // carry the listener, while castView still checks for ImageView.
    view = Utils.findRequiredView(source, R.id.iv_state, "field 'iv_state' and method 'click'");
    target.iv_state = Utils.castView(view, R.id.iv_state, "field 'iv_state'", ImageView.class);
    ivStateView = view;
    // Each tap reaches target.click with the tapped view as its argument, so one handler serves
    // all seven views and must tell them apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.ll_state = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'll_state'", LinearLayout.class);
    target.v_wave = Utils.findRequiredViewAsType(source, R.id.v_wave, "field 'v_wave'", WaveView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'click'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTipsTitle = Utils.findRequiredViewAsType(source, R.id.tv_tips_title, "field 'tvTipsTitle'", TextView.class);
    target.tvTipsDesc = Utils.findRequiredViewAsType(source, R.id.tv_tips_desc, "field 'tvTipsDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'click'");
    // Stored as a plain View with no cast, so any view type under this id is accepted.
    target.btnStart = view;
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ordinary, "field 'btn_ordinary' and method 'click'");
    target.btn_ordinary = view;
    btnOrdinaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_high, "field 'btn_high' and method 'click'");
    target.btn_high = view;
    btnHighView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_unlimited_ll, "field 'type_unlimited_ll' and method 'click'");
    target.type_unlimited_ll = view;
    typeUnlimitedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_different_ll, "field 'type_different_ll' and method 'click'");
    target.type_different_ll = view;
    typeDifferentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // These two are bound without a type check, unlike the TextView lookups that follow.
    target.bottom_unlimited_ll = Utils.findRequiredView(source, R.id.bottom_unlimited_ll, "field 'bottom_unlimited_ll'");
    target.bottom_different_ll = Utils.findRequiredView(source, R.id.bottom_different_ll, "field 'bottom_different_ll'");
    target.type_unlimited_tv = Utils.findRequiredViewAsType(source, R.id.type_unlimited_tv, "field 'type_unlimited_tv'", TextView.class);
    target.type_different_tv = Utils.findRequiredViewAsType(source, R.id.type_different_tv, "field 'type_different_tv'", TextView.class);
    target.normal_tips_tv = Utils.findRequiredViewAsType(source, R.id.normal_tips_tv, "field 'normal_tips_tv'", TextView.class);
    target.normal_tv = Utils.findRequiredViewAsType(source, R.id.normal_tv, "field 'normal_tv'", TextView.class);
    target.free_time_tv = Utils.findRequiredViewAsType(source, R.id.free_time_tv, "field 'free_time_tv'", TextView.class);
    target.ordinary_tips_tv = Utils.findRequiredViewAsType(source, R.id.ordinary_tips_tv, "field 'ordinary_tips_tv'", TextView.class);
    target.ordinary_limit_tv = Utils.findRequiredViewAsType(source, R.id.ordinary_limit_tv, "field 'ordinary_limit_tv'", TextView.class);
    target.ordinary_btn = Utils.findRequiredViewAsType(source, R.id.ordinary_btn, "field 'ordinary_btn'", TextView.class);
    target.ordinary_times_tv = Utils.findRequiredViewAsType(source, R.id.ordinary_times_tv, "field 'ordinary_times_tv'", TextView.class);
    target.high_limit_tv = Utils.findRequiredViewAsType(source, R.id.high_limit_tv, "field 'high_limit_tv'", TextView.class);
    target.high_btn = Utils.findRequiredViewAsType(source, R.id.high_btn, "field 'high_btn'", TextView.class);
    target.high_times_tv = Utils.findRequiredViewAsType(source, R.id.high_times_tv, "field 'high_times_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    PreFastVideoView target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.iv_state = null;
    target.ll_state = null;
    target.v_wave = null;
    target.ivClose = null;
    target.tvTitle = null;
    target.tvTipsTitle = null;
    target.tvTipsDesc = null;
    target.btnStart = null;
    target.btn_ordinary = null;
    target.btn_high = null;
    target.type_unlimited_ll = null;
    target.type_different_ll = null;
    target.bottom_unlimited_ll = null;
    target.bottom_different_ll = null;
    target.type_unlimited_tv = null;
    target.type_different_tv = null;
    target.normal_tips_tv = null;
    target.normal_tv = null;
    target.free_time_tv = null;
    target.ordinary_tips_tv = null;
    target.ordinary_limit_tv = null;
    target.ordinary_btn = null;
    target.ordinary_times_tv = null;
    target.high_limit_tv = null;
    target.high_btn = null;
    target.high_times_tv = null;

    // Each anonymous listener captured target, so removing them keeps the views from holding the
    // unbound target.
    ivStateView.setOnClickListener(null);
    ivStateView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    btnOrdinaryView.setOnClickListener(null);
    btnOrdinaryView = null;
    btnHighView.setOnClickListener(null);
    btnHighView = null;
    typeUnlimitedView.setOnClickListener(null);
    typeUnlimitedView = null;
    typeDifferentView.setOnClickListener(null);
    typeDifferentView = null;
  }
}
