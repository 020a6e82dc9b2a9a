package com.netease.nim.rabbit.view;

import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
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
 * ButterKnife view binding of AudioCallControllerView: the @BindView fields and @OnClick handler, as the annotation
 * processor would generate it.
 */
public class AudioCallControllerView_ViewBinding implements Unbinder {
  private AudioCallControllerView target;

  private View btn_msgView;

  private View btn_speakerView;

  private View btn_muteView;

  private View btn_giftView;

  private View btn_sendView;

  private View btn_endcallView;

  private View btn_comboView;

  private View btn_diceView;

  public AudioCallControllerView_ViewBinding(AudioCallControllerView target) {
    this(target, target);
  }

  public AudioCallControllerView_ViewBinding(final AudioCallControllerView target, View source) {
    this.target = target;
    View view;
    target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
    target.inputBar = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'inputBar'", LinearLayout.class);
    target.giftIv = Utils.findRequiredViewAsType(source, R.id.giftIv, "field 'giftIv'", ImageView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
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
    target.functionBar = Utils.findRequiredViewAsType(source, R.id.fl_function, "field 'functionBar'", RelativeLayout.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.charmLayout = Utils.findRequiredViewAsType(source, R.id.l_charm, "field 'charmLayout'", LinearLayout.class);
    target.bgHead = Utils.findRequiredViewAsType(source, R.id.iv_bg_head, "field 'bgHead'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", HeadImageView.class);
    target.tvTuhaoLabel = Utils.findRequiredViewAsType(source, R.id.tv_tuhao_label, "field 'tvTuhaoLabel'", TextView.class);
    target.tvCharm = Utils.findRequiredViewAsType(source, R.id.tv_charm, "field 'tvCharm'", TextView.class);
    target.ivGuard = Utils.findRequiredViewAsType(source, R.id.vg_guard, "field 'ivGuard'", ImageView.class);
    target.llGuard = Utils.findRequiredViewAsType(source, R.id.ll_guard, "field 'llGuard'", LinearLayout.class);
    target.llGuard.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvGuard = Utils.findRequiredViewAsType(source, R.id.tv_guard, "field 'tvGuard'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.llLabel = Utils.findRequiredViewAsType(source, R.id.vg_label, "field 'llLabel'", LinearLayout.class);
    target.llLevelLabel = Utils.findRequiredViewAsType(source, R.id.ll_level_label, "field 'llLevelLabel'", LinearLayout.class);
    target.ivLevelLabel = Utils.findRequiredViewAsType(source, R.id.vg_level_label, "field 'ivLevelLabel'", ImageView.class);
    target.llIntimacy = Utils.findRequiredViewAsType(source, R.id.ll_intimacy, "field 'llIntimacy'", LinearLayout.class);
    target.ivIntimacy = Utils.findRequiredViewAsType(source, R.id.vg_intimacy, "field 'ivIntimacy'", ImageView.class);
    target.tvIntimacyDesc = Utils.findRequiredViewAsType(source, R.id.tv_intimacy_desc, "field 'tvIntimacyDesc'", TextView.class);
    target.avchatVideoTime = Utils.findRequiredViewAsType(source, R.id.live_time, "field 'avchatVideoTime'", Chronometer.class);
    target.vGlobAnim = Utils.findRequiredViewAsType(source, R.id.vg_global_anim, "field 'vGlobAnim'", GlobalAnimView.class);
    target.flagLabelLayout = Utils.findRequiredViewAsType(source, R.id.ll_flag_label, "field 'flagLabelLayout'", LinearLayout.class);
    target.ivShell = Utils.findRequiredViewAsType(source, R.id.vg_shell, "field 'ivShell'", ImageView.class);
    target.llShell = Utils.findRequiredViewAsType(source, R.id.ll_shell, "field 'llShell'", LinearLayout.class);
    target.tvShell = Utils.findRequiredViewAsType(source, R.id.tv_shell, "field 'tvShell'", TextView.class);
    target.tvJifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tvJifen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_msg, "method 'onClick'");
    btn_msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gift, "method 'onClick'");
    btn_giftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    btn_sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_endcall, "method 'onClick'");
    btn_endcallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dice, "method 'onClick'");
    btn_diceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AudioCallControllerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;
    target.inputBar = null;
    target.giftIv = null;
    target.timeTv = null;
    target.btnSpeaker = null;
    target.btnMute = null;
    target.btn_combo = null;
    target.rvMsg = null;
    target.functionBar = null;
    target.tvNickname = null;
    target.charmLayout = null;
    target.bgHead = null;
    target.ivHead = null;
    target.tvTuhaoLabel = null;
    target.tvCharm = null;
    target.ivGuard = null;
    target.llGuard = null;
    target.tvGuard = null;
    target.tvDesc = null;
    target.llLabel = null;
    target.llLevelLabel = null;
    target.ivLevelLabel = null;
    target.llIntimacy = null;
    target.ivIntimacy = null;
    target.tvIntimacyDesc = null;
    target.avchatVideoTime = null;
    target.vGlobAnim = null;
    target.flagLabelLayout = null;
    target.ivShell = null;
    target.llShell = null;
    target.tvShell = null;
    target.tvJifen = null;

    btn_msgView.setOnClickListener(null);
    btn_msgView = null;
    btn_speakerView.setOnClickListener(null);
    btn_speakerView = null;
    btn_muteView.setOnClickListener(null);
    btn_muteView = null;
    btn_giftView.setOnClickListener(null);
    btn_giftView = null;
    btn_sendView.setOnClickListener(null);
    btn_sendView = null;
    btn_endcallView.setOnClickListener(null);
    btn_endcallView = null;
    btn_comboView.setOnClickListener(null);
    btn_comboView = null;
    btn_diceView.setOnClickListener(null);
    btn_diceView = null;
  }
}
