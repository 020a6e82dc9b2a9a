/*
 * Binds fifteen views of RandomBoxPrizeActivity by id: the two-prize slots, the single-prize slot,
 * the title, the container and the accept button. Clicks on the accept button go to the
 * no-argument onClick through a debouncing listener. Each lookup is required, so a missing id or a
 * mismatched type fails at bind time with an exception naming the field. unbind nulls every field,
 * detaches the listener, and throws if called again.
 */
package cn.galnenix.ss.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class RandomBoxPrizeActivity_ViewBinding implements Unbinder {
  private RandomBoxPrizeActivity target;

  /**
   * Held apart from target.btnAccept because unbind nulls that field before it removes the
   * listener from this same view.
   */
  private View acceptButtonView;

  public RandomBoxPrizeActivity_ViewBinding(final RandomBoxPrizeActivity target, View source) {
    this.target = target;

    View view;
    target.bgPrize2 = Utils.findRequiredViewAsType(source, R.id.bg_prize_2, "field 'bgPrize2'", ImageView.class);
    target.bgPrize1 = Utils.findRequiredViewAsType(source, R.id.bg_prize_1, "field 'bgPrize1'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivPrize1 = Utils.findRequiredViewAsType(source, R.id.iv_prize_1, "field 'ivPrize1'", ImageView.class);
    target.ivPrize2 = Utils.findRequiredViewAsType(source, R.id.iv_prize_2, "field 'ivPrize2'", ImageView.class);
    target.rlPrize1 = Utils.findRequiredViewAsType(source, R.id.rl_prize_1, "field 'rlPrize1'", RelativeLayout.class);
    target.rlPrize2 = Utils.findRequiredViewAsType(source, R.id.rl_prize_2, "field 'rlPrize2'", RelativeLayout.class);
    target.tvPrize1 = Utils.findRequiredViewAsType(source, R.id.tv_prize_1, "field 'tvPrize1'", TextView.class);
    target.tvPrize2 = Utils.findRequiredViewAsType(source, R.id.tv_prize_2, "field 'tvPrize2'", TextView.class);
    target.bgPrize = Utils.findRequiredViewAsType(source, R.id.bg_prize, "field 'bgPrize'", ImageView.class);
    target.ivPrize = Utils.findRequiredViewAsType(source, R.id.iv_prize, "field 'ivPrize'", ImageView.class);
    target.tvPrize = Utils.findRequiredViewAsType(source, R.id.tv_prize, "field 'tvPrize'", TextView.class);
    target.rlPrize = Utils.findRequiredViewAsType(source, R.id.rl_prize, "field 'rlPrize'", RelativeLayout.class);
    target.llPrize = Utils.findRequiredViewAsType(source, R.id.ll_prize, "field 'llPrize'", ConstraintLayout.class);
    // findRequiredView gives the raw view for the listener, and castView then gives the Button
    // field.
    view = Utils.findRequiredView(source, R.id.btn_accept, "field 'btnAccept' and method 'onClick'");
    target.btnAccept = Utils.castView(view, R.id.btn_accept, "field 'btnAccept'", Button.class);
    acceptButtonView = view;
    // The debouncing listener ignores clicks that follow one another too quickly, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    RandomBoxPrizeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated call fails the check above instead of nulling the
    // fields again.
    this.target = null;

    target.bgPrize2 = null;
    target.bgPrize1 = null;
    target.tvTitle = null;
    target.ivPrize1 = null;
    target.ivPrize2 = null;
    target.rlPrize1 = null;
    target.rlPrize2 = null;
    target.tvPrize1 = null;
    target.tvPrize2 = null;
    target.bgPrize = null;
    target.ivPrize = null;
    target.tvPrize = null;
    target.rlPrize = null;
    target.llPrize = null;
    target.btnAccept = null;

    // The listener is removed through the kept view, since target.btnAccept has already been
    // nulled.
    acceptButtonView.setOnClickListener(null);
    acceptButtonView = null;
  }
}
