/*
 * Looks up the views of NewTeamMessageFragment by id, assigns them to its fields and routes clicks
 * on five of them to target.onClick. The constructor does all the binding, and unbind reverses it.
 * Each lookup uses ButterKnife's required-view helpers, which throw when an id is absent from the
 * layout. The clickable views are also held here so their listeners can be removed later.
 */
package com.netease.nim.uikit.business.session.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.dialog.PopNewMsgView;
import com.netease.nim.uikit.rabbit.GlobalAnimView;

public class NewTeamMessageFragment_ViewBinding implements Unbinder {
  private NewTeamMessageFragment target;

  /**
   * Kept apart from the target's fields so listeners can still be removed after those fields are
   * nulled; the fish view has no field on the target at all.
   */
  private View sendGiftButton;
  private View comboButton;
  private View redPackageButton;
  private View diceButton;
  private View fishButton;

  public NewTeamMessageFragment_ViewBinding(final NewTeamMessageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_send_gift, "field 'btnSendGift' and method 'onClick'");
    target.btnSendGift = view;
    sendGiftButton = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding the view to the
    // fragment's shared onClick, which tells the buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_combo, "field 'btn_combo' and method 'onClick'");
    target.btn_combo = view;
    comboButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.giftIv = Utils.findRequiredViewAsType(source, R.id.iv_gift_select, "field 'giftIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.buttonRedPackage, "field 'buttonRedPackage' and method 'onClick'");
    // castView checks that the found view really is an ImageView before assigning it.
    target.buttonRedPackage = Utils.castView(view, R.id.buttonRedPackage, "field 'buttonRedPackage'", ImageView.class);
    redPackageButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dice, "field 'iv_dice' and method 'onClick'");
    target.iv_dice = Utils.castView(view, R.id.iv_dice, "field 'iv_dice'", ImageView.class);
    diceButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.msgTypeGroup = Utils.findRequiredViewAsType(source, R.id.rg_switch_btn, "field 'msgTypeGroup'", RadioGroup.class);
    target.globalAnimView = Utils.findRequiredViewAsType(source, R.id.v_glob_anim, "field 'globalAnimView'", GlobalAnimView.class);
    target.team_notify_bar_panel = Utils.findRequiredViewAsType(source, R.id.team_notify_bar_panel, "field 'team_notify_bar_panel'", FrameLayout.class);
    target.pop_msg_view = Utils.findRequiredViewAsType(source, R.id.pop_msg_view, "field 'pop_msg_view'", PopNewMsgView.class);
    // Bound only for its click; nothing on the target keeps a reference to it.
    view = Utils.findRequiredView(source, R.id.iv_fish, "method 'onClick'");
    fishButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Single-use. It nulls the target fields, then detaches and drops each listener so no view keeps
   * the fragment alive.
   */
  @Override
  public void unbind() {
    NewTeamMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second call fail with the exception above.
    this.target = null;

    target.btnSendGift = null;
    target.btn_combo = null;
    target.timeTv = null;
    target.giftIv = null;
    target.buttonRedPackage = null;
    target.iv_dice = null;
    target.msgTypeGroup = null;
    target.globalAnimView = null;
    target.team_notify_bar_panel = null;
    target.pop_msg_view = null;

    sendGiftButton.setOnClickListener(null);
    sendGiftButton = null;
    comboButton.setOnClickListener(null);
    comboButton = null;
    redPackageButton.setOnClickListener(null);
    redPackageButton = null;
    diceButton.setOnClickListener(null);
    diceButton = null;
    fishButton.setOnClickListener(null);
    fishButton = null;
  }
}
