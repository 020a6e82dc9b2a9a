/*
 * Binds a PriceSettingActivity to its layout. The constructor looks up the text views and row
 * containers by id, points four debounced row listeners at onViewClicked(View), and loads the
 * check and uncheck drawables. unbind, allowed once, nulls the activity's view fields and detaches
 * the four listeners; the drawable fields are left as they are.
 */
package cn.galnenix.ss.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class PriceSettingActivity_ViewBinding implements Unbinder {
  private PriceSettingActivity target;

  /**
   * Each listener view is kept here so unbind can detach it. The chat fee and we_chat rows exist
   * only as these references.
   */
  private View llVideoAnswerView;

  private View llVoiceAnswerView;

  private View llChatFeeView;

  private View llWeCodeView;

  public PriceSettingActivity_ViewBinding(PriceSettingActivity target, View source) {
    this.target = target;

    target.tvVideoAnswer = Utils.findRequiredViewAsType(source, R.id.tv_video_answer, "field 'tvVideoAnswer'", TextView.class);
    target.tvVoiceAnswer = Utils.findRequiredViewAsType(source, R.id.tv_voice_answer, "field 'tvVoiceAnswer'", TextView.class);
    target.tv_chat_fee = Utils.findRequiredViewAsType(source, R.id.tv_chat_fee, "field 'tv_chat_fee'", TextView.class);
    View view;
    // A missing id or a view of the wrong type throws while binding, with the quoted field and
    // method named in the message.
    view = Utils.findRequiredView(source, R.id.ll_video_answer, "field 'll_video_answer' and method 'onViewClicked'");
    target.ll_video_answer = Utils.castView(view, R.id.ll_video_answer, "field 'll_video_answer'", LinearLayout.class);
    llVideoAnswerView = view;
    // Every row forwards the clicked view, so the activity's switch on its id decides which screen
    // opens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_voice_answer, "field 'll_voice_answer' and method 'onViewClicked'");
    target.ll_voice_answer = Utils.castView(view, R.id.ll_voice_answer, "field 'll_voice_answer'", LinearLayout.class);
    llVoiceAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.we_verify_tv = Utils.findRequiredViewAsType(source, R.id.we_verify_tv, "field 'we_verify_tv'", TextView.class);
    target.tv_we_code = Utils.findRequiredViewAsType(source, R.id.tv_we_code, "field 'tv_we_code'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_chat_fee, "method 'onViewClicked'");
    llChatFeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_we_code, "method 'onViewClicked'");
    llWeCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // The drawables come from the source view's context, the same one the views were found
    // through.
    Context context = source.getContext();
    target.check = ContextCompat.getDrawable(context, R.mipmap.ic_check);
    target.uncheck = ContextCompat.getDrawable(context, R.mipmap.ic_uncheck);
  }

  @Override
  public void unbind() {
    PriceSettingActivity target = this.target;
    // Reading target into a local first lets the fields below be cleared after this.target is
    // nulled. A second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVideoAnswer = null;
    target.tvVoiceAnswer = null;
    target.tv_chat_fee = null;
    target.ll_video_answer = null;
    target.ll_voice_answer = null;
    target.we_verify_tv = null;
    target.tv_we_code = null;

    // Removing the listeners drops the click path back into the activity after unbind.
    llVideoAnswerView.setOnClickListener(null);
    llVideoAnswerView = null;
    llVoiceAnswerView.setOnClickListener(null);
    llVoiceAnswerView = null;
    llChatFeeView.setOnClickListener(null);
    llChatFeeView = null;
    llWeCodeView.setOnClickListener(null);
    llWeCodeView = null;
  }
}
