/*
 * Looks up twenty views of GiftComboAnimView's layout by id and stores them in that view's
 * package-visible fields when constructed; unbind sets all twenty back to null. Because each
 * lookup is required, the fields the animation code reads are non-null between those calls.
 */
package com.dalretec.apppublicmodule.anim.gift;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.dalretec.apppublicmodule.R;

public class GiftComboAnimView_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; nulling it is what makes a second unbind throw.
   */
  private GiftComboAnimView target;

  /**
   * Butterknife's Utils throws when an id is missing from source or its view is not of the given
   * class, naming the quoted field in the message, so the layout must contain all twenty ids with
   * matching types.
   */
  public GiftComboAnimView_ViewBinding(GiftComboAnimView target, View source) {
    this.target = target;
    target.cvItem = Utils.findRequiredViewAsType(source, R.id.cv_item, "field 'cvItem'", CardView.class);
    target.xIv = Utils.findRequiredViewAsType(source, R.id.xIv, "field 'xIv'", ImageView.class);
    // tv_num must be a GiftNumberView, since the animation view registers itself as its change
    // listener.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", GiftNumberView.class);
    target.iv_effect = Utils.findRequiredViewAsType(source, R.id.iv_effect, "field 'iv_effect'", ImageView.class);
    target.iv_shadow = Utils.findRequiredViewAsType(source, R.id.iv_shadow, "field 'iv_shadow'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    target.ivCombo = Utils.findRequiredViewAsType(source, R.id.iv_combo, "field 'ivCombo'", ImageView.class);
    // rootView is typed only as ViewGroup; the animation view changes only its layout params
    // width.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ViewGroup.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    // Two separate SVGA views: svg_anim plays the looped combo effect and svg_bg_anim the
    // background effect for counts of 9999 and up.
    target.svgAnim = Utils.findRequiredViewAsType(source, R.id.svg_anim, "field 'svgAnim'", SVGAImageView.class);
    target.svg_bg_anim = Utils.findRequiredViewAsType(source, R.id.svg_bg_anim, "field 'svg_bg_anim'", SVGAImageView.class);
    target.ll_anim_shell = Utils.findRequiredViewAsType(source, R.id.ll_anim_shell, "field 'll_anim_shell'", LinearLayout.class);
    target.tv_shell = Utils.findRequiredViewAsType(source, R.id.tv_shell, "field 'tv_shell'", TextView.class);
    target.tv_more_shell = Utils.findRequiredViewAsType(source, R.id.tv_more_shell, "field 'tv_more_shell'", TextView.class);
    target.iv_prize_shell = Utils.findRequiredViewAsType(source, R.id.iv_prize_shell, "field 'iv_prize_shell'", ImageView.class);
    target.iv_more_shell = Utils.findRequiredViewAsType(source, R.id.iv_more_shell, "field 'iv_more_shell'", ImageView.class);
    target.tv_more_shell_desc = Utils.findRequiredViewAsType(source, R.id.tv_more_shell_desc, "field 'tv_more_shell_desc'", TextView.class);
  }

  @Override
  public void unbind() {
    GiftComboAnimView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above stops any repeated call.
    this.target = null;

    target.cvItem = null;
    target.xIv = null;
    target.tvNum = null;
    target.iv_effect = null;
    target.iv_shadow = null;
    target.ivHead = null;
    target.tvNick = null;
    target.tvDesc = null;
    target.ivGift = null;
    target.ivCombo = null;
    target.rootView = null;
    target.ivBg = null;
    target.svgAnim = null;
    target.svg_bg_anim = null;
    target.ll_anim_shell = null;
    target.tv_shell = null;
    target.tv_more_shell = null;
    target.iv_prize_shell = null;
    target.iv_more_shell = null;
    target.tv_more_shell_desc = null;
  }
}
