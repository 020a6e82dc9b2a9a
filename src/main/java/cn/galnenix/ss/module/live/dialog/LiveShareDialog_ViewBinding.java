/*
 * Binds five required views of a LiveShareDialog's layout (the four tv_share_* views and
 * tv_cancel) so that a click on any of them reaches the dialog's single onClick(View), which has
 * to tell them apart by view id. The constructor looks up each view, keeps a reference to it here
 * and installs a listener. unbind() detaches every listener and drops the references, and it can
 * run only once.
 */
package cn.galnenix.ss.module.live.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class LiveShareDialog_ViewBinding implements Unbinder {
  private LiveShareDialog target;

  private View viewShareWx;

  private View viewShareWxc;

  private View viewShareQq;

  private View viewShareQzone;

  private View viewCancel;

  public LiveShareDialog_ViewBinding(final LiveShareDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, so a layout lacking any of the
    // five fails here at construction, not later at click time; the string only names the binding
    // in that error message.
    view = Utils.findRequiredView(source, R.id.tv_share_wx, "method 'onClick'");
    viewShareWx = view;
    // DebouncingOnClickListener filters out repeated clicks that follow in quick succession before
    // it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_wxc, "method 'onClick'");
    viewShareWxc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_qq, "method 'onClick'");
    viewShareQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_qzone, "method 'onClick'");
    viewShareQzone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the "still bound" flag: it is nulled first, so a second unbind fails fast
    // instead of touching references already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners, which capture the dialog.
    viewShareWx.setOnClickListener(null);
    viewShareWx = null;
    viewShareWxc.setOnClickListener(null);
    viewShareWxc = null;
    viewShareQq.setOnClickListener(null);
    viewShareQq = null;
    viewShareQzone.setOnClickListener(null);
    viewShareQzone = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
