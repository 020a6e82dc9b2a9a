/*
 * Generated binding that looks up each annotated view of BlogInfoView in the inflated layout and
 * routes taps on the five click targets to target.click. The constructor does all lookups and
 * listener wiring at once, and any missing id or wrong view type makes a required lookup throw.
 * References to the clicked views are kept so that unbind can detach their listeners after
 * clearing the target's fields.
 */
package cn.galnenix.ss.module.blogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;
import cn.galnenix.ss.ui.animor.HeartLayout;

public class BlogInfoView_ViewBinding implements Unbinder {
  private BlogInfoView target;

  /**
   * Each click target is held separately so unbind can remove its listener even after the target's
   * fields are nulled.
   */
  private View viewTvComment;

  private View viewTvDelete;

  private View viewFlowerLl;

  private View viewTvPraise;

  private View viewIvHead;

  /**
   * Lookups run in the target's field order. Each click target gets a debouncing listener, which
   * suppresses rapid repeated clicks before they reach click.
   */
  public BlogInfoView_ViewBinding(final BlogInfoView target, View source) {
    this.target = target;

    View view;
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
    // A single lookup serves both the field and the click handler; the description string only
    // appears in the error thrown when the view is absent.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'click'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
    viewIvHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.iv_label = Utils.findRequiredViewAsType(source, R.id.iv_label, "field 'iv_label'", ImageView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.ll_tags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'll_tags'", LinearLayout.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    target.tv_comment_more = Utils.findRequiredViewAsType(source, R.id.tv_comment_more, "field 'tv_comment_more'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_praise, "field 'tv_praise' and method 'click'");
    target.tv_praise = Utils.castView(view, R.id.tv_praise, "field 'tv_praise'", TextView.class);
    viewTvPraise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tv_comment' and method 'click'");
    target.tv_comment = Utils.castView(view, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    viewTvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'click'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    viewTvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.flower_ll, "field 'flower_ll' and method 'click'");
    // flower_ll is declared as a plain View, so the found view is assigned without a cast.
    target.flower_ll = view;
    viewFlowerLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // iv_flower is a plain View field, so the untyped lookup suffices.
    target.iv_flower = Utils.findRequiredView(source, R.id.iv_flower, "field 'iv_flower'");
    target.tv_flower_num = Utils.findRequiredViewAsType(source, R.id.tv_flower_num, "field 'tv_flower_num'", TextView.class);
    target.heart_layout = Utils.findRequiredViewAsType(source, R.id.heart_layout, "field 'heart_layout'", HeartLayout.class);
    target.btn_chat = Utils.findRequiredViewAsType(source, R.id.btn_chat, "field 'btn_chat'", TextView.class);
  }

  @Override
  public void unbind() {
    BlogInfoView target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are nulled.
    this.target = null;

    target.v_line = null;
    target.iv_head = null;
    target.tv_nick = null;
    target.tv_age = null;
    target.tv_desc = null;
    target.iv_label = null;
    target.iv_vip = null;
    target.ll_tags = null;
    target.tv_location = null;
    target.tv_time = null;
    target.rv_list = null;
    target.ll_comment = null;
    target.tv_comment_more = null;
    target.tv_praise = null;
    target.tv_comment = null;
    target.tv_delete = null;
    target.flower_ll = null;
    target.iv_flower = null;
    target.tv_flower_num = null;
    target.heart_layout = null;
    target.btn_chat = null;

    // Removing listeners stops the views from keeping references to the detached target.
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewTvPraise.setOnClickListener(null);
    viewTvPraise = null;
    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
    viewTvDelete.setOnClickListener(null);
    viewTvDelete = null;
    viewFlowerLl.setOnClickListener(null);
    viewFlowerLl = null;
  }
}
