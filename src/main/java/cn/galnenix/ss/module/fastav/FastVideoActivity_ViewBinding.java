/*
 * Fills FastVideoActivity's content frame, FastVideoView renderer, cover image and content layout
 * with views found by id. Debounced clicks on the end-call button and on the root view both go to
 * the same click method, which tells them apart by the passed view. Missing ids or mismatched
 * types throw while binding. unbind nulls the fields and removes both listeners, and a second call
 * throws IllegalStateException.
 */
package cn.galnenix.ss.module.fastav;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class FastVideoActivity_ViewBinding implements Unbinder {
  private FastVideoActivity target;

  /**
   * Held so unbind can clear the listener set on it; rootView is kept for the same reason.
   */
  private View endCallView;

  private View rootView;

  public FastVideoActivity_ViewBinding(final FastVideoActivity target, View source) {
    this.target = target;

    View view;
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    target.video_render = Utils.findRequiredViewAsType(source, R.id.video_render, "field 'video_render'", FastVideoView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.video_content_ll = Utils.findRequiredViewAsType(source, R.id.video_content_ll, "field 'video_content_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_endcall, "method 'click'");
    endCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_root, "method 'click'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    FastVideoActivity target = this.target;
    // Guards against a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_content = null;
    target.video_render = null;
    target.iv_cover = null;
    target.video_content_ll = null;

    endCallView.setOnClickListener(null);
    endCallView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
