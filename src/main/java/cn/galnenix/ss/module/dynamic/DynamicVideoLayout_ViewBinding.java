/*
 * Connects DynamicVideoLayout's videoView and iv_play fields to views found in source. Clicks on
 * both views are sent to target.onClick through DebouncingOnClickListener. unbind clears both
 * fields and detaches both listeners; calling it a second time throws.
 */
package cn.galnenix.ss.module.dynamic;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;
import cn.galnenix.ss.module.dynamic.wxplayer.WxPlayer;

public class DynamicVideoLayout_ViewBinding implements Unbinder {
  private DynamicVideoLayout target;

  /**
   * These two references outlive the target's fields, so unbind can detach the listeners after it
   * has nulled videoView and iv_play.
   */
  private View viewVideo;

  private View viewPlay;

  public DynamicVideoLayout_ViewBinding(final DynamicVideoLayout target, View source) {
    this.target = target;

    View view;
    // One required lookup serves both the field and the click method. The layout must have a
    // WxPlayer with this id or the cast fails.
    view = Utils.findRequiredView(source, R.id.videoView, "field 'videoView' and method 'onClick'");
    target.videoView = Utils.castView(view, R.id.videoView, "field 'videoView'", WxPlayer.class);
    viewVideo = view;
    // Both listeners call the same target.onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onClick'");
    target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    viewPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DynamicVideoLayout target = this.target;
    // target is nulled first, which makes any later unbind hit this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.iv_play = null;

    viewVideo.setOnClickListener(null);
    viewVideo = null;
    viewPlay.setOnClickListener(null);
    viewPlay = null;
  }
}
