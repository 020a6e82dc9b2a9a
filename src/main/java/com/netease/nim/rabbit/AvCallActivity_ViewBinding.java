package com.netease.nim.rabbit;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.demo.R;

/**
 * ButterKnife view binding of AvCallActivity: the @BindView fields and @OnClick handler, as the annotation
 * processor would generate it.
 */
public class AvCallActivity_ViewBinding implements Unbinder {
  private AvCallActivity target;

  public AvCallActivity_ViewBinding(AvCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AvCallActivity_ViewBinding(AvCallActivity target, View source) {
    this.target = target;
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.flPre = Utils.findRequiredViewAsType(source, R.id.fl_pre, "field 'flPre'", FrameLayout.class);
    target.rl_countdown_tips = Utils.findRequiredViewAsType(source, R.id.rl_countdown_tips, "field 'rl_countdown_tips'", RelativeLayout.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    target.tvCountdownTips = Utils.findRequiredViewAsType(source, R.id.tv_countdown_tips, "field 'tvCountdownTips'", TextView.class);
    target.ivCharge = Utils.findRequiredViewAsType(source, R.id.iv_charge, "field 'ivCharge'", ImageView.class);
  }

  @Override
  public void unbind() {
    AvCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;
    target.flPre = null;
    target.rl_countdown_tips = null;
    target.tvCountdown = null;
    target.tvCountdownTips = null;
    target.ivCharge = null;
  }
}
