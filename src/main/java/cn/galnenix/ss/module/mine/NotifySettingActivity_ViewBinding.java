/*
 * Connects NotifySettingActivity to its layout. The constructor finds the seven switch TextViews
 * and the floating-message row, stores them in the activity's fields, routes clicks on each switch
 * to the activity's onClick, and loads the check and uncheck drawables. The binder keeps its own
 * references to the seven clicked views so unbind can detach their listeners after the activity's
 * fields are emptied. unbind may run once, and a second call throws.
 */
package cn.galnenix.ss.module.mine;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class NotifySettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses the null value to reject a repeat call.
   */
  private NotifySettingActivity target;

  private View checkboxAcceptMsgView;

  private View checkboxAcceptVideoView;

  private View ringMsgView;

  private View vibrateMsgView;

  private View ringCallView;

  private View vibrateCallView;

  private View msgFloatView;

  /**
   * Every id looked up here must exist in source and match its cast type, TextView or
   * LinearLayout; otherwise the lookup throws with the quoted field and method names. The
   * listeners call onClick on the captured parameter and not on this.target.
   */
  public NotifySettingActivity_ViewBinding(NotifySettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.checkbox_accept_msg, "field 'checkboxAcceptMsg' and method 'onClick'");
    target.checkboxAcceptMsg = Utils.castView(view, R.id.checkbox_accept_msg, "field 'checkboxAcceptMsg'", TextView.class);
    checkboxAcceptMsgView = view;
    // Filtering rapid repeat clicks keeps a quick double tap from flipping a switch straight back
    // or starting two server updates.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_accept_video, "field 'checkboxAcceptVideo' and method 'onClick'");
    target.checkboxAcceptVideo = Utils.castView(view, R.id.checkbox_accept_video, "field 'checkboxAcceptVideo'", TextView.class);
    checkboxAcceptVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_ring_msg, "field 'ring_msg' and method 'onClick'");
    target.ring_msg = Utils.castView(view, R.id.checkbox_ring_msg, "field 'ring_msg'", TextView.class);
    ringMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_vibrate_msg, "field 'vibrate_msg' and method 'onClick'");
    target.vibrate_msg = Utils.castView(view, R.id.checkbox_vibrate_msg, "field 'vibrate_msg'", TextView.class);
    vibrateMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_ring_call, "field 'ring_call' and method 'onClick'");
    target.ring_call = Utils.castView(view, R.id.checkbox_ring_call, "field 'ring_call'", TextView.class);
    ringCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_vibrate_call, "field 'vibrate_call' and method 'onClick'");
    target.vibrate_call = Utils.castView(view, R.id.checkbox_vibrate_call, "field 'vibrate_call'", TextView.class);
    vibrateCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The row is bound without a listener, and only the msg_float view gets one.
    target.ll_msg_float = Utils.findRequiredViewAsType(source, R.id.ll_msg_float, "field 'll_msg_float'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.checkbox_msg_float, "field 'msg_float' and method 'onClick'");
    target.msg_float = Utils.castView(view, R.id.checkbox_msg_float, "field 'msg_float'", TextView.class);
    msgFloatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The drawables are loaded from the source view's context, so they are set in the same step as
    // the views.
    Context context = source.getContext();
    target.check = ContextCompat.getDrawable(context, R.mipmap.ic_check);
    target.uncheck = ContextCompat.getDrawable(context, R.mipmap.ic_uncheck);
  }

  @Override
  public void unbind() {
    NotifySettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared here, and the check and uncheck drawables stay assigned.
    target.checkboxAcceptMsg = null;
    target.checkboxAcceptVideo = null;
    target.ring_msg = null;
    target.vibrate_msg = null;
    target.ring_call = null;
    target.vibrate_call = null;
    target.ll_msg_float = null;
    target.msg_float = null;

    // Listeners are removed through the binder's own references, because the activity fields were
    // set to null just above.
    checkboxAcceptMsgView.setOnClickListener(null);
    checkboxAcceptMsgView = null;
    checkboxAcceptVideoView.setOnClickListener(null);
    checkboxAcceptVideoView = null;
    ringMsgView.setOnClickListener(null);
    ringMsgView = null;
    vibrateMsgView.setOnClickListener(null);
    vibrateMsgView = null;
    ringCallView.setOnClickListener(null);
    ringCallView = null;
    vibrateCallView.setOnClickListener(null);
    vibrateCallView = null;
    msgFloatView.setOnClickListener(null);
    msgFloatView = null;
  }
}
