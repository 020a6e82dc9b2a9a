/*
 * Binds tv_hint from the source view when constructed and clears it on unbind.
 * findRequiredViewAsType throws if the id is missing or the view is not a TextView.
 */
package cn.galnenix.ss.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class CoinChargeSsActivity_ViewBinding implements Unbinder {
  private CoinChargeSsActivity target;

  public CoinChargeSsActivity_ViewBinding(CoinChargeSsActivity target, View source) {
    this.target = target;

    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint,
        "field 'tv_hint'", TextView.class);
  }

  @Override
  public void unbind() {
    CoinChargeSsActivity target = this.target;
    if (target == null) {
      // A second unbind throws, because target is cleared on the first call.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tv_hint = null;
  }
}
