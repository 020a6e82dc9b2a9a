/*
 * Looks up the five views of RedPacketDetailHeadView by id and assigns them to its fields, failing
 * at bind time if any view is missing or has the wrong type. unbind sets those fields back to
 * null. No click listeners are attached, so unbinding only clears references.
 */
package cn.galnenix.ss.module;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class RedPacketDetailHeadView_ViewBinding implements Unbinder {
  private RedPacketDetailHeadView target;

  public RedPacketDetailHeadView_ViewBinding(RedPacketDetailHeadView target, View source) {
    this.target = target;

    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", TextView.class);
    target.tv_coin_num = Utils.findRequiredViewAsType(source, R.id.tv_coin_num, "field 'tv_coin_num'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
  }

  @Override
  public void unbind() {
    RedPacketDetailHeadView target = this.target;
    // unbind may run only once; the second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_remark = null;
    target.tv_from = null;
    target.tv_coin_num = null;
    target.tv_total = null;
  }
}
