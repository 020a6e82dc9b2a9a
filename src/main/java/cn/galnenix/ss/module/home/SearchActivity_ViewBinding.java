/*
 * Connects SearchActivity's fields and its search-button click to the inflated view tree, and
 * later disconnects them. The constructor fills the fields and installs a debouncing click
 * listener that calls onViewClicked; unbind clears every reference it set and may be called only
 * once.
 */
package cn.galnenix.ss.module.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity activity;

  private View buttonView;

  public SearchActivity_ViewBinding(final SearchActivity activity, View view) {
    this.activity = activity;

    // The required lookups throw if the id is missing or the view has the wrong type, naming the
    // field in the message.
    activity.etUserid = Utils.findRequiredViewAsType(view, R.id.et_userid, "field 'etUserid'", EditText.class);
    buttonView = Utils.findRequiredView(view, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    activity.btnSearch = Utils.castView(buttonView, R.id.btn_search, "field 'btnSearch'", Button.class);
    buttonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked();
      }
      });
  }

  @Override
  public void unbind() {
    final SearchActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.etUserid = null;
    activity.btnSearch = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
