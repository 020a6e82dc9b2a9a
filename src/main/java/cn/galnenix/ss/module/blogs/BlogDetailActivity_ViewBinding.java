/*
 * Binds BlogDetailActivity's rv_comment and ll_root from the source view. It routes taps on
 * tv_title_back to the activity's click method through a debouncing listener. unbind clears both
 * fields and removes that listener.
 */
package cn.galnenix.ss.module.blogs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class BlogDetailActivity_ViewBinding implements Unbinder {
  private BlogDetailActivity target;

  private View titleBackView;

  public BlogDetailActivity_ViewBinding(final BlogDetailActivity target, View source) {
    this.target = target;

    View view;
    target.rv_comment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rv_comment'", RecyclerView.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_title_back, "method 'click'");
    // Kept so unbind can detach the listener, which holds a reference to the activity.
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BlogDetailActivity target = this.target;
    // Bindings can be cleared once; a second unbind throws because target was nulled the first
    // time.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rv_comment = null;
    target.ll_root = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
