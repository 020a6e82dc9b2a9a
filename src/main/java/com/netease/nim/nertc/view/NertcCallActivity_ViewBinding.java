/*
 * Looks up six views of a NertcCallActivity and stores them in its fields; unbind sets those
 * fields to null again and may run only once for each binding.
 */
package com.netease.nim.nertc.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.demo.R;

public class NertcCallActivity_ViewBinding implements Unbinder {
  private NertcCallActivity target;

  public NertcCallActivity_ViewBinding(NertcCallActivity target) {
    // The window decor view is used as the root, so the lookup covers the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  public NertcCallActivity_ViewBinding(NertcCallActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has a different type; the quoted text
    // names the field in that error.
    target.flPre = Utils.findRequiredViewAsType(source, R.id.fl_pre, "field 'flPre'", FrameLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.rl_countdown_tips = Utils.findRequiredViewAsType(source, R.id.rl_countdown_tips, "field 'rl_countdown_tips'", RelativeLayout.class);
    target.tvCountdownTips = Utils.findRequiredViewAsType(source, R.id.tv_countdown_tips, "field 'tvCountdownTips'", TextView.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    target.ivCharge = Utils.findRequiredViewAsType(source, R.id.iv_charge, "field 'ivCharge'", ImageView.class);
  }

  @Override
  public void unbind() {
    NertcCallActivity target = this.target;
    // A second unbind call fails here, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flPre = null;
    target.flContent = null;
    target.rl_countdown_tips = null;
    target.tvCountdownTips = null;
    target.tvCountdown = null;
    target.ivCharge = null;
  }
}
