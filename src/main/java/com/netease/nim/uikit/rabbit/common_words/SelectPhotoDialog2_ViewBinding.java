/*
 * Connects SelectPhotoDialog2's avatar container and description text to its inflated view, and
 * sends the album and cancel rows to its click method. Only a constructor that takes an explicit
 * root view is provided. Missing ids throw during lookup. unbind clears the fields and both
 * listeners once and throws if called again.
 */
package com.netease.nim.uikit.rabbit.common_words;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.R;

public class SelectPhotoDialog2_ViewBinding implements Unbinder {
  private SelectPhotoDialog2 target;

  /**
   * Kept so unbind can remove the listener from this row.
   */
  private View viewRlDialogAlbum;

  private View viewRlDialogCancel;

  public SelectPhotoDialog2_ViewBinding(final SelectPhotoDialog2 target, View source) {
    this.target = target;

    View view;
    target.avatar_ll = Utils.findRequiredView(source, R.id.avatar_ll, "field 'avatar_ll'");
    target.desc_tv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'desc_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_dialog_album, "method 'click'");
    viewRlDialogAlbum = view;
    // Debounced, so rapid repeat taps do not fire click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_dialog_cancel, "method 'click'");
    viewRlDialogCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectPhotoDialog2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners leaves no path from these views back to the dialog.
    target.avatar_ll = null;
    target.desc_tv = null;

    viewRlDialogAlbum.setOnClickListener(null);
    viewRlDialogAlbum = null;
    viewRlDialogCancel.setOnClickListener(null);
    viewRlDialogCancel = null;
  }
}
