/*
 * Fills FastNertcView's annotated fields with views found by id in the given source, and routes
 * debounced clicks on the small preview frame to its click method. The findRequired and cast calls
 * throw if an id is missing or has the wrong type, so the layout must contain all seven views.
 * unbind nulls the fields and removes the click listener; a second call throws
 * IllegalStateException because target is already null.
 */
package cn.galnenix.ss.module.fastav;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class FastNertcView_ViewBinding implements Unbinder {
  private FastNertcView target;

  /**
   * Kept so unbind can remove the click listener installed in the constructor.
   */
  private View smallSizePreviewLayoutView;

  public FastNertcView_ViewBinding(final FastNertcView target, View source) {
    this.target = target;

    View view;
    target.largeSizePreviewLayout = Utils.findRequiredViewAsType(source, R.id.large_size_preview, "field 'largeSizePreviewLayout'", LinearLayout.class);
    target.smallSizePreviewLayout = Utils.findRequiredViewAsType(source, R.id.small_size_preview, "field 'smallSizePreviewLayout'", LinearLayout.class);
    // One lookup serves both the field and the click binding, so this view must also be a
    // FrameLayout for the cast below.
    view = Utils.findRequiredView(source, R.id.small_size_preview_layout, "field 'smallSizePreviewFrameLayout' and method 'click'");
    target.smallSizePreviewFrameLayout = Utils.castView(view, R.id.small_size_preview_layout, "field 'smallSizePreviewFrameLayout'", FrameLayout.class);
    smallSizePreviewLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.smallSizePreviewCoverImg = Utils.findRequiredViewAsType(source, R.id.smallSizePreviewCoverImg, "field 'smallSizePreviewCoverImg'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.notificationLayout, "field 'tvTips'", TextView.class);
    target.touchLayout = Utils.findRequiredView(source, R.id.touch_zone, "field 'touchLayout'");
    target.ivLargeCover = Utils.findRequiredViewAsType(source, R.id.iv_large_cover, "field 'ivLargeCover'", ImageView.class);
  }

  @Override
  public void unbind() {
    FastNertcView target = this.target;
    // Guards against a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.largeSizePreviewLayout = null;
    target.smallSizePreviewLayout = null;
    target.smallSizePreviewFrameLayout = null;
    target.smallSizePreviewCoverImg = null;
    target.tvTips = null;
    target.touchLayout = null;
    target.ivLargeCover = null;

    smallSizePreviewLayoutView.setOnClickListener(null);
    smallSizePreviewLayoutView = null;
  }
}
