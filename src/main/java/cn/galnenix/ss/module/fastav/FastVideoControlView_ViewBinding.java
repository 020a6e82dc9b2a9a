/*
 * Connects FastVideoControlView to its inflated layout: the constructor looks up each view by id,
 * stores it in the target's fields, and routes the clickable ones to target.click through
 * debouncing listeners. References to the clickable views are kept so unbind can remove their
 * listeners and null every field. unbind may run only once, because a second call throws
 * IllegalStateException.
 */
package cn.galnenix.ss.module.fastav;

import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

import com.netease.nim.uikit.rabbit.GlobalAnimView;

public class FastVideoControlView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which also marks the binding as already released.
   */
  private FastVideoControlView target;

  /**
   * Views held only so unbind can detach their click listeners, including buttons the target keeps
   * no field for.
   */
  private View btnComboView;

  private View btnMuteView;

  private View btnSpeakerView;

  private View btnCloseCameraView;

  private View btnSwitchCameraView;

  private View btnMsgView;

  private View btnSendView;

  private View btnGiftView;

  public FastVideoControlView_ViewBinding(FastVideoControlView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with a message naming the field when the id is absent from
    // source or the view has another type, so the layout must contain every one of these ids.
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.avchat_video_time, "field 'chronometer'", Chronometer.class);
    target.functionBar = Utils.findRequiredView(source, R.id.functionBar, "field 'functionBar'");
    target.inputBar = Utils.findRequiredView(source, R.id.inputBar, "field 'inputBar'");
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'recyclerView'", RecyclerView.class);
    target.globalAnimView = Utils.findRequiredViewAsType(source, R.id.v_glob_anim, "field 'globalAnimView'", GlobalAnimView.class);
    // btn_combo is declared as a plain View, so no cast is needed; the same view gets both the
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.btn_combo, "field 'btn_combo' and method 'click'");
    target.btn_combo = view;
    btnComboView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched;
    // every button ends in the same click method, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.giftIv = Utils.findRequiredViewAsType(source, R.id.iv_gift_select, "field 'giftIv'", ImageView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_mute, "field 'btn_mute' and method 'click'");
    target.btn_mute = Utils.castView(view, R.id.btn_mute, "field 'btn_mute'", ImageView.class);
    btnMuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_speaker, "field 'btn_speaker' and method 'click'");
    target.btn_speaker = Utils.castView(view, R.id.btn_speaker, "field 'btn_speaker'", ImageView.class);
    btnSpeakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_camera, "field 'btn_close_camera' and method 'click'");
    target.btn_close_camera = Utils.castView(view, R.id.btn_close_camera, "field 'btn_close_camera'", ImageView.class);
    btnCloseCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // These ids are bound for the click method only, and no field in the target refers to them.
    view = Utils.findRequiredView(source, R.id.btn_switch_camera, "method 'click'");
    btnSwitchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_msg, "method 'click'");
    btnMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'click'");
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gift, "method 'click'");
    btnGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    FastVideoControlView target = this.target;
    // Reading and clearing target first makes a second unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_nickname = null;
    target.chronometer = null;
    target.functionBar = null;
    target.inputBar = null;
    target.et_input = null;
    target.recyclerView = null;
    target.globalAnimView = null;
    target.btn_combo = null;
    target.giftIv = null;
    target.timeTv = null;
    target.btn_mute = null;
    target.btn_speaker = null;
    target.btn_close_camera = null;

    // Listeners are removed so the views stop calling back into a released control view.
    btnComboView.setOnClickListener(null);
    btnComboView = null;
    btnMuteView.setOnClickListener(null);
    btnMuteView = null;
    btnSpeakerView.setOnClickListener(null);
    btnSpeakerView = null;
    btnCloseCameraView.setOnClickListener(null);
    btnCloseCameraView = null;
    btnSwitchCameraView.setOnClickListener(null);
    btnSwitchCameraView = null;
    btnMsgView.setOnClickListener(null);
    btnMsgView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnGiftView.setOnClickListener(null);
    btnGiftView = null;
  }
}
