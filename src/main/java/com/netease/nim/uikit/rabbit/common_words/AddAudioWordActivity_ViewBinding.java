/*
 * Connects AddAudioWordActivity's annotated view fields and its click handler to the views in the
 * layout. The single-argument constructor searches the window's decor view. Each required lookup
 * throws, naming the field, when the id is missing. Reload, save and back all reach the activity's
 * onClick through debouncing listeners, and unbind undoes every link.
 */
package com.netease.nim.uikit.rabbit.common_words;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.R;

public class AddAudioWordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private AddAudioWordActivity target;

  /**
   * Listener-bearing views are kept so unbind can detach their listeners.
   */
  private View viewReloadTv;

  private View viewSaveTv;

  private View viewBackIv;

  public AddAudioWordActivity_ViewBinding(AddAudioWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddAudioWordActivity_ViewBinding(final AddAudioWordActivity target, View source) {
    this.target = target;

    View view;
    target.ic_record_audio = Utils.findRequiredViewAsType(source, R.id.ic_record_audio, "field 'ic_record_audio'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.reload_tv, "field 'reload_tv' and method 'onClick'");
    target.reload_tv = view;
    viewReloadTv = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'save_tv' and method 'onClick'");
    target.save_tv = view;
    viewSaveTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tip_tv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tip_tv'", TextView.class);
    target.tip2_tv = Utils.findRequiredViewAsType(source, R.id.tip2_tv, "field 'tip2_tv'", TextView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.audio_progress = Utils.findRequiredViewAsType(source, R.id.audio_progress, "field 'audio_progress'", AudioProgress.class);
    // Back has no field on the activity; only its listener is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddAudioWordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the view fields and detaches the listeners, whose anonymous classes still refer to
    // the activity.
    target.ic_record_audio = null;
    target.reload_tv = null;
    target.save_tv = null;
    target.tip_tv = null;
    target.tip2_tv = null;
    target.title_tv = null;
    target.audio_progress = null;

    viewReloadTv.setOnClickListener(null);
    viewReloadTv = null;
    viewSaveTv.setOnClickListener(null);
    viewSaveTv = null;
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
  }
}
