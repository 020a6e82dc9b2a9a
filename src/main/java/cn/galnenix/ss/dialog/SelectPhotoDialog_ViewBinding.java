/*
 * Binds SelectPhotoDialog's avatar row and description text, and routes taps on the album and
 * cancel rows to its click method through debouncing listeners. Every lookup is required, so a
 * layout missing one of these ids fails when the binding is built. unbind clears the dialog's
 * fields, removes both listeners and throws if called twice.
 */
package cn.galnenix.ss.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class SelectPhotoDialog_ViewBinding implements Unbinder {
  private SelectPhotoDialog target;

  /**
   * Held so unbind can remove the listeners; these rows have no field in the dialog.
   */
  private View albumView;
  private View cancelView;

  public SelectPhotoDialog_ViewBinding(SelectPhotoDialog target, View source) {
    this.target = target;

    target.avatar_ll = Utils.findRequiredView(source, R.id.avatar_ll, "field 'avatar_ll'");
    target.desc_tv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'desc_tv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_dialog_album, "method 'click'");
    albumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_dialog_cancel, "method 'click'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectPhotoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind hit the exception above.
    this.target = null;

    target.avatar_ll = null;
    target.desc_tv = null;

    albumView.setOnClickListener(null);
    albumView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
