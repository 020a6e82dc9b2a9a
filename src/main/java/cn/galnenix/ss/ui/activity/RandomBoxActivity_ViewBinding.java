/*
 * Binds RandomBoxActivity's views by id into its fields and sends clicks on the box image to its
 * onClick through a debouncing listener. Each lookup is required, so a missing id or a wrong view
 * type fails with an exception naming the field. unbind clears the fields and the listener, and
 * may be called only once.
 */
package cn.galnenix.ss.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

import com.opensource.svgaplayer.SVGAImageView;

public class RandomBoxActivity_ViewBinding implements Unbinder {
  private RandomBoxActivity target;

  /**
   * Kept so unbind can detach the click listener after target.ivPrizeBox has been nulled.
   */
  private View prizeBoxView;

  public RandomBoxActivity_ViewBinding(final RandomBoxActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The raw view is kept for the listener, and castView turns it into the ImageView field.
    view = Utils.findRequiredView(source, R.id.iv_prize_box, "field 'ivPrizeBox' and method 'onClick'");
    target.ivPrizeBox = Utils.castView(view, R.id.iv_prize_box, "field 'ivPrizeBox'", ImageView.class);
    prizeBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivWave = Utils.findRequiredViewAsType(source, R.id.iv_wave, "field 'ivWave'", ImageView.class);
    target.ivHand = Utils.findRequiredViewAsType(source, R.id.iv_hand, "field 'ivHand'", ImageView.class);
    target.vSvga = Utils.findRequiredViewAsType(source, R.id.v_svga, "field 'vSvga'", SVGAImageView.class);
    target.clPreview = Utils.findRequiredViewAsType(source, R.id.cl_preview, "field 'clPreview'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    RandomBoxActivity target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivPrizeBox = null;
    target.ivWave = null;
    target.ivHand = null;
    target.vSvga = null;
    target.clPreview = null;

    prizeBoxView.setOnClickListener(null);
    prizeBoxView = null;
  }
}
