/*
 * Binds GlobalAnimView's annotated fields to child views of a source view and clears them again on
 * unbind, in ButterKnife's binding form. The constructor must run after the layout is inflated,
 * because every lookup is required.
 */
package com.netease.nim.uikit.rabbit;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.uikit.R;
import com.pingan.baselibs.widget.MarqueeView;
import com.pingan.dmlib2.widget.DMSurfaceView;
import com.dalretec.apppublicmodule.anim.gift.EffectGiftAnimView;
import com.dalretec.apppublicmodule.anim.gift.GiftComboLayout;
import com.dalretec.apppublicmodule.anim.gift.GiftCommonAnimView;

public class GlobalAnimView_ViewBinding implements Unbinder {
  private GlobalAnimView target;

  public GlobalAnimView_ViewBinding(GlobalAnimView target) {
    // The single-argument form searches the target view itself for its children.
    this(target, target);
  }

  public GlobalAnimView_ViewBinding(GlobalAnimView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when an id is missing from source, so a
    // partial layout fails at bind time instead of leaving a null field.
    target.marquee = Utils.findRequiredViewAsType(source, R.id.marquee, "field 'marquee'", MarqueeView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.rl_gift_parent, "field 'parent'", RelativeLayout.class);
    target.effectGiftAnimView = Utils.findRequiredViewAsType(source, R.id.v_svga, "field 'effectGiftAnimView'", EffectGiftAnimView.class);
    target.barrageView = Utils.findRequiredViewAsType(source, R.id.barrage, "field 'barrageView'", DMSurfaceView.class);
    target.joinRoomAnimView = Utils.findRequiredViewAsType(source, R.id.joinAnimView, "field 'joinRoomAnimView'", JoinRoomAnimView.class);
    target.v_combo = Utils.findRequiredViewAsType(source, R.id.v_combo, "field 'v_combo'", GiftComboLayout.class);
    target.v_common = Utils.findRequiredViewAsType(source, R.id.v_common, "field 'v_common'", GiftCommonAnimView.class);
  }

  @Override
  public void unbind() {
    GlobalAnimView target = this.target;
    // A second unbind throws, because the first one nulls target. After unbinding, every bound
    // field on the view is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.marquee = null;
    target.parent = null;
    target.effectGiftAnimView = null;
    target.barrageView = null;
    target.joinRoomAnimView = null;
    target.v_combo = null;
    target.v_common = null;
  }
}
