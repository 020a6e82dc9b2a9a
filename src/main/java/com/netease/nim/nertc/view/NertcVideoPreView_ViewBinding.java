/*
 * Binds the views of a NertcVideoPreView to its fields and sends clicks on the refuse and receive
 * buttons to the view's own onClick. The refuse and receive views are also kept in this object so
 * that unbind can remove their listeners after it sets every bound field to null. The constructor
 * must run before unbind, and unbind works only once.
 */
package com.netease.nim.nertc.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.demo.R;
import com.netease.nim.demo.avchat.widgets.WaveLineView;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class NertcVideoPreView_ViewBinding implements Unbinder {
  private NertcVideoPreView target;

  /**
   * Kept so unbind can remove the listener even after target.refuse has been set to null.
   */
  private View refuseView;

  private View receiveView;

  public NertcVideoPreView_ViewBinding(NertcVideoPreView target) {
    // The preview view is itself the root, so all ids are searched within its own children.
    this(target, target);
  }

  public NertcVideoPreView_ViewBinding(final NertcVideoPreView target, View source) {
    this.target = target;

    target.avchatVideoHead = Utils.findRequiredViewAsType(source, R.id.avchat_video_head, "field 'avchatVideoHead'", HeadImageView.class);
    target.avchatVideoNickname = Utils.findRequiredViewAsType(source, R.id.avchat_video_nickname, "field 'avchatVideoNickname'", TextView.class);
    target.tvTuhao = Utils.findRequiredViewAsType(source, R.id.tv_tuhao, "field 'tvTuhao'", TextView.class);
    target.avchatNotify = Utils.findRequiredViewAsType(source, R.id.avchat_notify, "field 'avchatNotify'", TextView.class);
    target.waveLine = Utils.findRequiredViewAsType(source, R.id.waveLine, "field 'waveLine'", WaveLineView.class);
    target.tvIncomeTips = Utils.findRequiredViewAsType(source, R.id.tv_income_tips, "field 'tvIncomeTips'", TextView.class);
    View view;
    // The view is found without a cast first, so the same object can be stored here and get a
    // click listener.
    view = Utils.findRequiredView(source, R.id.refuse, "field 'refuse' and method 'onClick'");
    target.refuse = Utils.castView(view, R.id.refuse, "field 'refuse'", TextView.class);
    refuseView = view;
    // Clicks are debounced, so quick repeated taps do not reach onClick more than once at a time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons call the same onClick, so it has to tell them apart by the id of v.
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
    target.flagLayout = Utils.findRequiredViewAsType(source, R.id.flag_layout, "field 'flagLayout'", LinearLayout.class);
    target.call_btns_ll = Utils.findRequiredViewAsType(source, R.id.call_btns_ll, "field 'call_btns_ll'", LinearLayout.class);
    target.video_control_tv = Utils.findRequiredViewAsType(source, R.id.video_control_tv, "field 'video_control_tv'", TextView.class);
    target.mute_control_tv = Utils.findRequiredViewAsType(source, R.id.mute_control_tv, "field 'mute_control_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    NertcVideoPreView target = this.target;
    // A second unbind call fails here, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avchatVideoHead = null;
    target.avchatVideoNickname = null;
    target.tvTuhao = null;
    target.avchatNotify = null;
    target.waveLine = null;
    target.tvIncomeTips = null;
    target.refuse = null;
    target.receive = null;
    target.rlReceive = null;
    target.llBottomOption = null;
    target.flagLayout = null;
    target.call_btns_ll = null;
    target.video_control_tv = null;
    target.mute_control_tv = null;

    // The anonymous listeners hold target, so removing them lets the buttons stop referring to the
    // unbound view.
    refuseView.setOnClickListener(null);
    refuseView = null;
    receiveView.setOnClickListener(null);
    receiveView = null;
  }
}
