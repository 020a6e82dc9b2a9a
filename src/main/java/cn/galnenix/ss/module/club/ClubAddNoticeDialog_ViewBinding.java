/*
 * Butter Knife binding for the notice dialog. The constructor finds the title, description and
 * picture views by id and assigns them to the dialog's fields. It also gives each of the four
 * buttons a debouncing listener that routes to the dialog's single click(View) handler. The button
 * views are kept so that unbind can detach their listeners, and unbind clears every reference it
 * set.
 */
package cn.galnenix.ss.module.club;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class ClubAddNoticeDialog_ViewBinding implements Unbinder {
  private ClubAddNoticeDialog target;

  private View viewBtnAdd;

  private View viewBtnPreview;

  private View viewBtnSave;

  private View viewIvClose;

  public ClubAddNoticeDialog_ViewBinding(final ClubAddNoticeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the inflated layout or the view has
    // another type, so a layout change fails at bind time rather than on first use.
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'",EditText.class);
    target.et_desc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'et_desc'",EditText.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'",ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'click'");
    viewBtnAdd = view;
    // Butter Knife's debouncing listener filters repeated clicks before the dialog's own
    // fast-click check sees them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_preview, "method 'click'");
    viewBtnPreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'click'");
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'click'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    ClubAddNoticeDialog target = this.target;
    // A second unbind fails fast instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_title = null;
    target.et_desc = null;
    target.iv_pic = null;

    // Listeners are removed before the references are dropped, so these views no longer route
    // clicks into the dialog.
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
    viewBtnPreview.setOnClickListener(null);
    viewBtnPreview = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
