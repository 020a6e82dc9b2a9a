/*
 * Binds the share dialog's view holder to its views. The constructor looks up each required view
 * by id with its expected type and stores it in the holder. unbind clears those fields so the
 * holder no longer keeps the views. Unbinding works once, and a second call throws.
 */
package cn.galnenix.ss.tag.action;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class ShareAction$ViewHolder_ViewBinding implements Unbinder {
  private ShareAction.ViewHolder target;

  public ShareAction$ViewHolder_ViewBinding(ShareAction.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing from the source or the view has another type; the
    // quoted field name goes into that error.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.tvWeixin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tvWeixin'", TextView.class);
    target.tvWeixinCircle = Utils.findRequiredViewAsType(source, R.id.tv_weixin_circle, "field 'tvWeixinCircle'", TextView.class);
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    target.tvQzone = Utils.findRequiredViewAsType(source, R.id.tv_qzone, "field 'tvQzone'", TextView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ShareAction.ViewHolder target = this.target;
    // target doubles as the bound flag: null means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.tvWeixin = null;
    target.tvWeixinCircle = null;
    target.tvQq = null;
    target.tvQzone = null;
    target.btnClose = null;
  }
}
