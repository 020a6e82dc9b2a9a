/*
 * Looks up the single set_weixin EditText from the given root view into SetWeixinActivity and
 * clears it in unbind; there are no click listeners, and a second unbind throws.
 */
package cn.galnenix.ss.module.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class SetWeixinActivity_ViewBinding implements Unbinder {
  private SetWeixinActivity target;

  public SetWeixinActivity_ViewBinding(SetWeixinActivity target, View source) {
    this.target = target;

    target.set_weixin = Utils.findRequiredViewAsType(source, R.id.set_weixin, "field 'set_weixin'", EditText.class);
  }

  @Override
  public void unbind() {
    SetWeixinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.set_weixin = null;
  }
}
