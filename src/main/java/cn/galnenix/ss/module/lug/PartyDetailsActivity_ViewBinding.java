/*
 * Connects PartyDetailsActivity's thirteen annotated view fields to views found by id in a root
 * view, and clears them again on unbind. Each lookup uses Utils.findRequiredViewAsType, which
 * fails with the quoted field name when a view is absent or has an unexpected type. This means a
 * layout missing one of these ids fails at binding time instead of later when the activity touches
 * the field.
 */
package cn.galnenix.ss.module.lug;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

import com.makeramen.roundedimageview.RoundedImageView;

public class PartyDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the target only until unbind nulls it, which is what makes a second unbind detectable.
   */
  private PartyDetailsActivity activity;

  /**
   * Fields are assigned in the order of their ids. The activity's fields are usable as soon as
   * this constructor returns.
   */
  public PartyDetailsActivity_ViewBinding(PartyDetailsActivity activity, View source) {
    this.activity = activity;
    activity.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundedImageView.class);
    activity.party_title = Utils.findRequiredViewAsType(source, R.id.party_title, "field 'party_title'", TextView.class);
    activity.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    activity.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    activity.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    activity.bm_tv = Utils.findRequiredViewAsType(source, R.id.bm_tv, "field 'bm_tv'", TextView.class);
    activity.img_bg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'img_bg'", ImageView.class);
    activity.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
    activity.back_img = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'back_img'", ImageView.class);
    activity.bm_rv = Utils.findRequiredViewAsType(source, R.id.bm_rv, "field 'bm_rv'", RecyclerView.class);
    activity.tv_lb = Utils.findRequiredViewAsType(source, R.id.tv_lb, "field 'tv_lb'", TextView.class);
    activity.party_jl = Utils.findRequiredViewAsType(source, R.id.party_jl, "field 'party_jl'", TextView.class);
    activity.jl_img = Utils.findRequiredViewAsType(source, R.id.jl_img, "field 'jl_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    PartyDetailsActivity target = this.activity;
    // unbind is single-use. After the first call the target reference is null, so a repeat call
    // throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the check above trips on any later call even
    // though the field clearing itself cannot fail.
    this.activity = null;
    target.iv_head = null;
    target.party_title = null;
    target.tv_city = null;
    target.tv_time = null;
    target.tv_count = null;
    target.bm_tv = null;
    target.img_bg = null;
    target.nick_name = null;
    target.back_img = null;
    target.bm_rv = null;
    target.tv_lb = null;
    target.party_jl = null;
    target.jl_img = null;
  }
}
