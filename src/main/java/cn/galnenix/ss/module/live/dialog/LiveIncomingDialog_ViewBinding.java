/*
 * Connects LiveIncomingDialog's four display views and three buttons to the inflated layout. The
 * constructor assigns each field from the source view and puts a DebouncingOnClickListener on
 * tv_refuse, tv_refuse_close and tv_receive, each forwarding to target.onClick, which tells them
 * apart by view id. unbind drops the target first, so a second call throws IllegalStateException,
 * then clears the fields and detaches all three listeners.
 */
package cn.galnenix.ss.module.live.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class LiveIncomingDialog_ViewBinding implements Unbinder {
  private LiveIncomingDialog target;

  /**
   * The button views are kept here because unbind must reach them to remove their listeners, and
   * the target has no fields for them.
   */
  private View refuseView;

  private View refuseCloseView;

  private View receiveView;

  public LiveIncomingDialog_ViewBinding(LiveIncomingDialog target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tv_tips_title, "field 'tips'", TextView.class);
    target.tipsBottom = Utils.findRequiredViewAsType(source, R.id.tv_tips_bottom, "field 'tipsBottom'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_refuse, "method 'onClick'");
    refuseView = view;
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap does not run accept or hang-up twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refuse_close, "method 'onClick'");
    refuseCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_receive, "method 'onClick'");
    receiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LiveIncomingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvNick = null;
    target.tips = null;
    target.tipsBottom = null;

    refuseView.setOnClickListener(null);
    refuseView = null;
    refuseCloseView.setOnClickListener(null);
    refuseCloseView = null;
    receiveView.setOnClickListener(null);
    receiveView = null;
  }
}
