/*
 * Copies the three views of the report screen out of an inflated root view into a ReportActivity's
 * fields, and nulls them again on unbind. Each lookup fails at construction if its id is absent or
 * its view has another type.
 */
package cn.galnenix.ss.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    this.target = target;

    target.report_content_list = Utils.findRequiredViewAsType(source, R.id.report_content_list, "field 'report_content_list'", RecyclerView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.report_commit_btn = Utils.findRequiredViewAsType(source, R.id.report_commit_btn, "field 'report_commit_btn'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // A binding can be cleared only once; a second unbind finds no target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.report_content_list = null;
    target.et_content = null;
    target.report_commit_btn = null;
  }
}
