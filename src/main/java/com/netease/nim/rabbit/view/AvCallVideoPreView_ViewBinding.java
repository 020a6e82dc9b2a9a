/*
 * Connects an AvCallVideoPreView to the views in a source view. Each required id is looked up,
 * cast to its field type and assigned on the target, including the VideoView that plays the
 * preview clip. The refuse and receive views get debounced listeners that call target.onClick. The
 * constructor throws if any id is missing or has the wrong type; unbind may be called only once,
 * and it clears every field assigned here and removes both listeners.
 */
package com.netease.nim.rabbit.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.demo.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import xyz.doikki.videoplayer.player.VideoView;

public class AvCallVideoPreView_ViewBinding implements Unbinder {
  private AvCallVideoPreView target;

  /**
   * Held so unbind can detach the listener after target.refuse is nulled.
   */
  private View refuseView;

  private View receiveView;

  public AvCallVideoPreView_ViewBinding(AvCallVideoPreView target) {
    // Binding against the target itself looks the ids up among the view's own children.
    this(target, target);
  }

  public AvCallVideoPreView_ViewBinding(final AvCallVideoPreView target, View source) {
    this.target = target;

    View view;
    // setData dereferences these fields, including videoView for playback, so this binding has to
    // run before setData is called.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
    target.avchatVideoHead = Utils.findRequiredViewAsType(source, R.id.avchat_video_head, "field 'avchatVideoHead'", HeadImageView.class);
    target.avchatVideoNickname = Utils.findRequiredViewAsType(source, R.id.avchat_video_nickname, "field 'avchatVideoNickname'", TextView.class);
    target.tvTuhao = Utils.findRequiredViewAsType(source, R.id.tv_tuhao, "field 'tvTuhao'", TextView.class);
    target.avchatNotify = Utils.findRequiredViewAsType(source, R.id.avchat_notify, "field 'avchatNotify'", TextView.class);
    target.tvIncomeTips = Utils.findRequiredViewAsType(source, R.id.tv_income_tips, "field 'tvIncomeTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.refuse, "field 'refuse' and method 'onClick'");
    target.refuse = Utils.castView(view, R.id.refuse, "field 'refuse'", TextView.class);
    refuseView = view;
    // onClick tells refuse and receive apart by v.getId(), so both views share one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.receive, "field 'receive' and method 'onClick'");
    target.receive = Utils.castView(view, R.id.receive, "field 'receive'", TextView.class);
    receiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlReceive = Utils.findRequiredViewAsType(source, R.id.rl_receive, "field 'rlReceive'", RelativeLayout.class);
    target.llBottomOption = Utils.findRequiredViewAsType(source, R.id.ll_bottom_option, "field 'llBottomOption'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AvCallVideoPreView target = this.target;
    // target is nulled before the fields are cleared, so any repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.avchatVideoHead = null;
    target.avchatVideoNickname = null;
    target.tvTuhao = null;
    target.avchatNotify = null;
    target.tvIncomeTips = null;
    target.refuse = null;
    target.receive = null;
    target.rlReceive = null;
    target.llBottomOption = null;

    // Dropping the listeners releases the anonymous classes' hold on the old target.
    refuseView.setOnClickListener(null);
    refuseView = null;
    receiveView.setOnClickListener(null);
    receiveView = null;
  }
}
