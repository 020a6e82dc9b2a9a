package com.netease.nim.rabbit.view;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.demo.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.rabbit.GlobalAnimView;

/**
 * ButterKnife view binding of VideoCallControlView: the @BindView fields and @OnClick handler, as the annotation
 * processor would generate it.
 */
public class VideoCallControlView_ViewBinding implements Unbinder {
  private VideoCallControlView target;

  private View btn_msgView;

  private View btn_speakerView;

  private View btn_muteView;

  private View btn_close_cameraView;

  private View btn_switch_cameraView;

  private View et_inputView;

  private View btn_sendView;

  private View btn_endcallView;

  private View ll_guardView;

  private View btn_comboView;

  private View btn_diceView;

  private View attention_tvView;

  private View action_drag_ivView;

  private View iv_hideView;

  public VideoCallControlView_ViewBinding(VideoCallControlView target) {
    this(target, target);
  }

  public VideoCallControlView_ViewBinding(final VideoCallControlView target, View source) {
    this.target = target;
    View view;
    target.avchatVideoHead = Utils.findRequiredViewAsType(source, R.id.avchat_video_head, "field 'avchatVideoHead'", HeadImageView.class);
    target.avchatVideoTime = Utils.findRequiredViewAsType(source, R.id.avchat_video_time, "field 'avchatVideoTime'", Chronometer.class);
    view = Utils.findRequiredView(source, R.id.btn_speaker, "field 'btnSpeaker' and method 'onClick'");
    target.btnSpeaker = Utils.castView(view, R.id.btn_speaker, "field 'btnSpeaker'", ImageView.class);
    btn_speakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mute, "field 'btnMute' and method 'onClick'");
    target.btnMute = Utils.castView(view, R.id.btn_mute, "field 'btnMute'", ImageView.class);
    btn_muteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_camera, "field 'btnCloseCamera' and method 'onClick'");
    target.btnCloseCamera = Utils.castView(view, R.id.btn_close_camera, "field 'btnCloseCamera'", ImageView.class);
    btn_close_cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_endcall, "field 'btnEndcall' and method 'onClick'");
    target.btnEndcall = Utils.castView(view, R.id.btn_endcall, "field 'btnEndcall'", ImageButton.class);
    btn_endcallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_switch_camera, "field 'btnSwitchCamera' and method 'onClick'");
    target.btnSwitchCamera = Utils.castView(view, R.id.btn_switch_camera, "field 'btnSwitchCamera'", ImageView.class);
    btn_switch_cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_combo, "field 'btn_combo' and method 'onClick'");
    target.btn_combo = Utils.castView(view, R.id.btn_combo, "field 'btn_combo'", View.class);
    btn_comboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvMsg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'rvMsg'", RecyclerView.class);
    target.vSurface = Utils.findRequiredViewAsType(source, R.id.vSurface, "field 'vSurface'", VideoCallSurfaceView.class);
    target.vGlobAnim = Utils.findRequiredViewAsType(source, R.id.v_glob_anim, "field 'vGlobAnim'", GlobalAnimView.class);
    target.giftIv = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'giftIv'", ImageView.class);
    target.ivIntimacy = Utils.findRequiredViewAsType(source, R.id.iv_intimacy, "field 'ivIntimacy'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.ivGuard = Utils.findRequiredViewAsType(source, R.id.iv_guard, "field 'ivGuard'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_msg, "field 'btnMsg' and method 'onClick'");
    target.btnMsg = Utils.castView(view, R.id.btn_msg, "field 'btnMsg'", ImageView.class);
    btn_msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.btnGift = Utils.findRequiredViewAsType(source, R.id.btn_gift, "field 'btnGift'", ImageView.class);
    target.ivShell = Utils.findRequiredViewAsType(source, R.id.iv_shell, "field 'ivShell'", ImageView.class);
    target.tvShell = Utils.findRequiredViewAsType(source, R.id.tv_shell, "field 'tvShell'", TextView.class);
    target.tvIntimacyDesc = Utils.findRequiredViewAsType(source, R.id.tvIntimacyDesc, "field 'tvIntimacyDesc'", TextView.class);
    target.tvCharm = Utils.findRequiredViewAsType(source, R.id.tvCharm, "field 'tvCharm'", TextView.class);
    target.charmLayout = Utils.findRequiredViewAsType(source, R.id.ll_charm, "field 'charmLayout'", LinearLayout.class);
    target.tvJifen = Utils.findRequiredViewAsType(source, R.id.tvJifen, "field 'tvJifen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_guard, "field 'llGuard' and method 'onClick'");
    target.llGuard = Utils.castView(view, R.id.ll_guard, "field 'llGuard'", LinearLayout.class);
    ll_guardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llShell = Utils.findRequiredViewAsType(source, R.id.ll_shell, "field 'llShell'", LinearLayout.class);
    target.llIntimacy = Utils.findRequiredViewAsType(source, R.id.ll_intimacy, "field 'llIntimacy'", LinearLayout.class);
    target.flagLayout = Utils.findRequiredViewAsType(source, R.id.llFlagContainer, "field 'flagLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onClick'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    btn_sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_input, "field 'etInput' and method 'onClick'");
    target.etInput = Utils.castView(view, R.id.et_input, "field 'etInput'", EditText.class);
    et_inputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_drag_iv, "field 'action_drag_iv' and method 'onClick'");
    target.action_drag_iv = Utils.castView(view, R.id.action_drag_iv, "field 'action_drag_iv'", View.class);
    action_drag_ivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.extraFunctionLayout = Utils.findRequiredViewAsType(source, R.id.rl_extra_function, "field 'extraFunctionLayout'", RelativeLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", BrowserView.class);
    target.rl_web = Utils.findRequiredViewAsType(source, R.id.rl_web, "field 'rl_web'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.attention_tv, "field 'attention_tv' and method 'onClick'");
    target.attention_tv = Utils.castView(view, R.id.attention_tv, "field 'attention_tv'", TextView.class);
    attention_tvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.functionBar = Utils.findRequiredViewAsType(source, R.id.chat_view, "field 'functionBar'", RelativeLayout.class);
    target.inputBar = Utils.findRequiredViewAsType(source, R.id.chat_bar, "field 'inputBar'", LinearLayout.class);
    target.top_gift = Utils.findRequiredViewAsType(source, R.id.top_gift, "field 'top_gift'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_dice, "method 'onClick'");
    btn_diceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hide, "method 'onClick'");
    iv_hideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VideoCallControlView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avchatVideoHead = null;
    target.avchatVideoTime = null;
    target.btnSpeaker = null;
    target.btnMute = null;
    target.btnCloseCamera = null;
    target.btnEndcall = null;
    target.timeTv = null;
    target.btnSwitchCamera = null;
    target.btn_combo = null;
    target.rvMsg = null;
    target.vSurface = null;
    target.vGlobAnim = null;
    target.giftIv = null;
    target.ivIntimacy = null;
    target.tvNick = null;
    target.ivGuard = null;
    target.btnMsg = null;
    target.btnGift = null;
    target.ivShell = null;
    target.tvShell = null;
    target.tvIntimacyDesc = null;
    target.tvCharm = null;
    target.charmLayout = null;
    target.tvJifen = null;
    target.llGuard = null;
    target.llShell = null;
    target.llIntimacy = null;
    target.flagLayout = null;
    target.btnSend = null;
    target.etInput = null;
    target.action_drag_iv = null;
    target.extraFunctionLayout = null;
    target.tvDesc = null;
    target.webView = null;
    target.rl_web = null;
    target.attention_tv = null;
    target.functionBar = null;
    target.inputBar = null;
    target.top_gift = null;

    btn_msgView.setOnClickListener(null);
    btn_msgView = null;
    btn_speakerView.setOnClickListener(null);
    btn_speakerView = null;
    btn_muteView.setOnClickListener(null);
    btn_muteView = null;
    btn_close_cameraView.setOnClickListener(null);
    btn_close_cameraView = null;
    btn_switch_cameraView.setOnClickListener(null);
    btn_switch_cameraView = null;
    et_inputView.setOnClickListener(null);
    et_inputView = null;
    btn_sendView.setOnClickListener(null);
    btn_sendView = null;
    btn_endcallView.setOnClickListener(null);
    btn_endcallView = null;
    ll_guardView.setOnClickListener(null);
    ll_guardView = null;
    btn_comboView.setOnClickListener(null);
    btn_comboView = null;
    btn_diceView.setOnClickListener(null);
    btn_diceView = null;
    attention_tvView.setOnClickListener(null);
    attention_tvView = null;
    action_drag_ivView.setOnClickListener(null);
    action_drag_ivView = null;
    iv_hideView.setOnClickListener(null);
    iv_hideView = null;
  }
}
