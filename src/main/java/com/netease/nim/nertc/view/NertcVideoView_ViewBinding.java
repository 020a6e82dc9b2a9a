package com.netease.nim.nertc.view;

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
import com.netease.nim.rabbit.view.BrowserView;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.rabbit.GlobalAnimView;

/**
 * ButterKnife view binding of NertcVideoView: the @BindView fields and @OnClick handler, as the annotation
 * processor would generate it.
 */
public class NertcVideoView_ViewBinding implements Unbinder {
  private NertcVideoView target;

  private View btn_msgView;

  private View btn_speakerView;

  private View btn_muteView;

  private View btn_close_cameraView;

  private View btn_switch_cameraView;

  private View btn_giftView;

  private View et_inputView;

  private View btn_sendView;

  private View btn_endcallView;

  private View ll_guardView;

  private View btn_comboView;

  private View btn_diceView;

  private View attention_tvView;

  private View action_drag_ivView;

  private View iv_hideView;

  private View quality_tvView;

  public NertcVideoView_ViewBinding(NertcVideoView target) {
    this(target, target);
  }

  public NertcVideoView_ViewBinding(final NertcVideoView target, View source) {
    this.target = target;
    View view;
    target.avchatVideoHead = Utils.findRequiredViewAsType(source, R.id.avchat_video_head, "field 'avchatVideoHead'", HeadImageView.class);
    target.avchatVideoTime = Utils.findRequiredViewAsType(source, R.id.avchat_video_time, "field 'avchatVideoTime'", Chronometer.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.rvMsg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'rvMsg'", RecyclerView.class);
    target.ivShell = Utils.findRequiredViewAsType(source, R.id.iv_shell, "field 'ivShell'", ImageView.class);
    target.tvShell = Utils.findRequiredViewAsType(source, R.id.tv_shell, "field 'tvShell'", TextView.class);
    target.llShell = Utils.findRequiredViewAsType(source, R.id.ll_shell, "field 'llShell'", LinearLayout.class);
    target.flagLayout = Utils.findRequiredViewAsType(source, R.id.flag_layout, "field 'flagLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_switch_camera, "field 'btnSwitchCamera' and method 'onClick'");
    target.btnSwitchCamera = Utils.castView(view, R.id.btn_switch_camera, "field 'btnSwitchCamera'", ImageView.class);
    btn_switch_cameraView = view;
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
    view = Utils.findRequiredView(source, R.id.quality_tv, "field 'quality_tv' and method 'onClick'");
    target.quality_tv = Utils.castView(view, R.id.quality_tv, "field 'quality_tv'", TextView.class);
    quality_tvView = view;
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
    target.ivIntimacy = Utils.findRequiredViewAsType(source, R.id.iv_intimacy, "field 'ivIntimacy'", ImageView.class);
    target.tvIntimacyDesc = Utils.findRequiredViewAsType(source, R.id.tv_intimacy_desc, "field 'tvIntimacyDesc'", TextView.class);
    target.llIntimacy = Utils.findRequiredViewAsType(source, R.id.ll_intimacy, "field 'llIntimacy'", LinearLayout.class);
    target.ivGuard = Utils.findRequiredViewAsType(source, R.id.iv_guard, "field 'ivGuard'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_guard, "field 'llGuard' and method 'onClick'");
    target.llGuard = Utils.castView(view, R.id.ll_guard, "field 'llGuard'", LinearLayout.class);
    ll_guardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rl_web = Utils.findRequiredViewAsType(source, R.id.rl_web, "field 'rl_web'", RelativeLayout.class);
    target.vSurface = Utils.findRequiredViewAsType(source, R.id.v_surface, "field 'vSurface'", NertcVideoSurfaceView.class);
    view = Utils.findRequiredView(source, R.id.btn_endcall, "field 'btnEndcall' and method 'onClick'");
    target.btnEndcall = Utils.castView(view, R.id.btn_endcall, "field 'btnEndcall'", ImageButton.class);
    btn_endcallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.extraFunctionLayout = Utils.findRequiredViewAsType(source, R.id.extra_function_layout, "field 'extraFunctionLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_msg, "field 'btnMsg' and method 'onClick'");
    target.btnMsg = Utils.castView(view, R.id.btn_msg, "field 'btnMsg'", ImageView.class);
    btn_msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gift, "field 'btnGift' and method 'onClick'");
    target.btnGift = Utils.castView(view, R.id.btn_gift, "field 'btnGift'", ImageView.class);
    btn_giftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.functionBar = Utils.findRequiredViewAsType(source, R.id.function_bar, "field 'functionBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.et_input, "field 'etInput' and method 'onClick'");
    target.etInput = Utils.castView(view, R.id.et_input, "field 'etInput'", EditText.class);
    et_inputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onClick'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    btn_sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.inputBar = Utils.findRequiredViewAsType(source, R.id.input_bar, "field 'inputBar'", LinearLayout.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_combo, "field 'btn_combo' and method 'onClick'");
    target.btn_combo = Utils.castView(view, R.id.btn_combo, "field 'btn_combo'", View.class);
    btn_comboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.giftIv = Utils.findRequiredViewAsType(source, R.id.gift_iv, "field 'giftIv'", ImageView.class);
    target.vGlobAnim = Utils.findRequiredViewAsType(source, R.id.v_global_anims, "field 'vGlobAnim'", GlobalAnimView.class);
    view = Utils.findRequiredView(source, R.id.attention_tv, "field 'attention_tv' and method 'onClick'");
    target.attention_tv = Utils.castView(view, R.id.attention_tv, "field 'attention_tv'", TextView.class);
    attention_tvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCharm = Utils.findRequiredViewAsType(source, R.id.tv_charm, "field 'tvCharm'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvJifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tvJifen'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", BrowserView.class);
    target.charmLayout = Utils.findRequiredViewAsType(source, R.id.charm_layout, "field 'charmLayout'", LinearLayout.class);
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
    NertcVideoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avchatVideoHead = null;
    target.avchatVideoTime = null;
    target.tvNick = null;
    target.rvMsg = null;
    target.ivShell = null;
    target.tvShell = null;
    target.llShell = null;
    target.flagLayout = null;
    target.btnSwitchCamera = null;
    target.btnCloseCamera = null;
    target.btnSpeaker = null;
    target.btnMute = null;
    target.quality_tv = null;
    target.action_drag_iv = null;
    target.ivIntimacy = null;
    target.tvIntimacyDesc = null;
    target.llIntimacy = null;
    target.ivGuard = null;
    target.llGuard = null;
    target.rl_web = null;
    target.vSurface = null;
    target.btnEndcall = null;
    target.extraFunctionLayout = null;
    target.btnMsg = null;
    target.btnGift = null;
    target.functionBar = null;
    target.etInput = null;
    target.btnSend = null;
    target.inputBar = null;
    target.timeTv = null;
    target.btn_combo = null;
    target.giftIv = null;
    target.vGlobAnim = null;
    target.attention_tv = null;
    target.tvCharm = null;
    target.tvDesc = null;
    target.tvJifen = null;
    target.webView = null;
    target.charmLayout = null;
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
    btn_giftView.setOnClickListener(null);
    btn_giftView = null;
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
    quality_tvView.setOnClickListener(null);
    quality_tvView = null;
  }
}
