/*
 * Connects AddFulLangugeActivity's three view fields and its onClick to the layout. When only the
 * activity is given, lookups search the window's decor view, and they throw if an id is missing.
 * The right title button and back share one debounced path into onClick. unbind clears the fields
 * and listeners once and throws on a second call.
 */
package com.netease.nim.uikit.rabbit.common_words;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.R;

public class AddFulLangugeActivity_ViewBinding implements Unbinder {
  private AddFulLangugeActivity target;

  /**
   * Kept only so unbind can remove the listener; the activity has no field for this button.
   */
  private View viewRightTitleTv;

  private View viewBackIv;

  public AddFulLangugeActivity_ViewBinding(AddFulLangugeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddFulLangugeActivity_ViewBinding(final AddFulLangugeActivity target, View source) {
    this.target = target;

    View view;
    target.editTextDescription = Utils.findRequiredViewAsType(source, R.id.editText_description, "field 'editTextDescription'", EditText.class);
    target.start_text = Utils.findRequiredViewAsType(source, R.id.start_text, "field 'start_text'", TextView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // Only the listener is wired for the submit button; no field is assigned.
    view = Utils.findRequiredView(source, R.id.right_title_tv, "method 'onClick'");
    viewRightTitleTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddFulLangugeActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextDescription = null;
    target.start_text = null;
    target.title_tv = null;

    // Detaching the listeners drops the last references from these views back to the activity.
    viewRightTitleTv.setOnClickListener(null);
    viewRightTitleTv = null;
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
  }
}
