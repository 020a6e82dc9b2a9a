/*
 * Binds each annotated field of FriendInfoView to its view in the inflated layout and clears the
 * fields again on unbind. The constructor performs every lookup at once through ButterKnife's
 * required-view helpers. As a result, a missing id fails at bind time with the field name in the
 * message. unbind can succeed only once per binding.
 */
package cn.galnenix.ss.module.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class FriendInfoView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the marker that the bindings are already cleared.
   */
  private FriendInfoView target;

  public FriendInfoView_ViewBinding(FriendInfoView target, View source) {
    this.target = target;

    // The AsType lookup also checks the view's class, so a layout whose rv_photo is not a
    // RecyclerView fails here.
    target.rv_photo = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rv_photo'", RecyclerView.class);
    // photo_ll, sign_ll, gift_view and medal_view are bound as plain Views, so no class check is
    // done for them.
    target.photo_ll = Utils.findRequiredView(source, R.id.photo_ll, "field 'photo_ll'");
    target.sign_ll = Utils.findRequiredView(source, R.id.sign_ll, "field 'sign_ll'");
    target.sign_tv = Utils.findRequiredViewAsType(source, R.id.sign_tv, "field 'sign_tv'", TextView.class);
    target.info_rv = Utils.findRequiredViewAsType(source, R.id.info_rv, "field 'info_rv'", RecyclerView.class);
    target.interest_rv = Utils.findRequiredViewAsType(source, R.id.interest_rv, "field 'interest_rv'", RecyclerView.class);
    target.empty_interest_tv = Utils.findRequiredViewAsType(source, R.id.empty_interest_tv, "field 'empty_interest_tv'", TextView.class);
    target.want_rv = Utils.findRequiredViewAsType(source, R.id.want_rv, "field 'want_rv'", RecyclerView.class);
    target.empty_want_tv = Utils.findRequiredViewAsType(source, R.id.empty_want_tv, "field 'empty_want_tv'", TextView.class);
    target.gift_ll = Utils.findRequiredViewAsType(source, R.id.gift_ll, "field 'gift_ll'", LinearLayout.class);
    target.gift_tv = Utils.findRequiredViewAsType(source, R.id.gift_tv, "field 'gift_tv'", TextView.class);
    target.gift_view = Utils.findRequiredView(source, R.id.gift_view, "field 'gift_view'");
    target.medal_ll = Utils.findRequiredViewAsType(source, R.id.medal_ll, "field 'medal_ll'", LinearLayout.class);
    target.medal_tv = Utils.findRequiredViewAsType(source, R.id.medal_tv, "field 'medal_tv'", TextView.class);
    target.photo_name_tv = Utils.findRequiredViewAsType(source, R.id.photo_name_tv, "field 'photo_name_tv'", TextView.class);
    target.medal_view = Utils.findRequiredView(source, R.id.medal_view, "field 'medal_view'");
    target.rvMedals = Utils.findRequiredViewAsType(source, R.id.rv_medals, "field 'rvMedals'", RecyclerView.class);
  }

  /**
   * Nulls every bound field so the view tree is no longer referenced through the target. A second
   * call throws IllegalStateException.
   */
  public void unbind() {
    FriendInfoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call sees null and throws instead of touching the
    // target again.
    this.target = null;

    target.rv_photo = null;
    target.photo_ll = null;
    target.sign_ll = null;
    target.sign_tv = null;
    target.info_rv = null;
    target.interest_rv = null;
    target.empty_interest_tv = null;
    target.want_rv = null;
    target.empty_want_tv = null;
    target.gift_ll = null;
    target.gift_tv = null;
    target.gift_view = null;
    target.medal_ll = null;
    target.medal_tv = null;
    target.photo_name_tv = null;
    target.medal_view = null;
    target.rvMedals = null;
  }
}
