/*
 * Binds ClubNoticeDialog's title, description and image views from the inflated layout, failing at
 * bind time if an id is missing or has another type, and clears them in unbind.
 */
package cn.galnenix.ss.module.club;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class ClubNoticeDialog_ViewBinding implements Unbinder {
  private ClubNoticeDialog target;

  public ClubNoticeDialog_ViewBinding(ClubNoticeDialog target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
  }

  @Override
  public void unbind() {
    ClubNoticeDialog target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_desc = null;
    target.iv_pic = null;
  }
}
