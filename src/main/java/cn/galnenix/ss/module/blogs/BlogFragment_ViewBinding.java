/*
 * Binds the views BlogFragment uses from the source view. Four of them (tv_fail_tips, btn_send,
 * ll_news_tips and btn_mine) are wired to onViewClicked through debouncing listeners. Each clicked
 * view is kept in its own field so unbind can detach its listener. unbind nulls every bound field
 * on the fragment and throws if called a second time. findRequiredView and findRequiredViewAsType
 * throw when an id is absent from the layout, so all these ids must exist in the fragment's
 * layout.
 */
package cn.galnenix.ss.module.blogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

import com.google.android.material.tabs.TabLayout;

public class BlogFragment_ViewBinding implements Unbinder {
  private BlogFragment target;

  private View failTipsView;

  private View newsTipsView;

  private View mineButtonView;

  private View sendButtonView;

  public BlogFragment_ViewBinding(final BlogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_fail_tips, "field 'tv_fail_tips' and method 'onViewClicked'");
    // Stored as a plain View with no cast, unlike the other clickable fields.
    target.tv_fail_tips = view;
    failTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'onViewClicked'");
    // castView checks that the view found by id is an ImageView before assigning it.
    target.btn_send = Utils.castView(view, R.id.btn_send, "field 'btn_send'", ImageView.class);
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_news_tips, "field 'll_news_tips' and method 'onViewClicked'");
    target.ll_news_tips = Utils.castView(view, R.id.ll_news_tips, "field 'll_news_tips'", LinearLayout.class);
    newsTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    // The field tv_top_unread is bound to the id tv_unread; the names differ.
    target.tv_top_unread = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'tv_top_unread'", TextView.class);
    target.iv_super = Utils.findRequiredViewAsType(source, R.id.iv_super, "field 'iv_super'", ImageView.class);
    target.iv_paihb = Utils.findRequiredViewAsType(source, R.id.iv_paihb, "field 'iv_paihb'", ImageView.class);
    // btn_mine is only a click source and is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.btn_mine, "method 'onViewClicked'");
    mineButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BlogFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first is what makes a repeated unbind throw.
    this.target = null;

    target.tv_fail_tips = null;
    target.btn_send = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.ll_news_tips = null;
    target.iv_head = null;
    target.tv_tips = null;
    target.tv_top_unread = null;
    target.iv_super = null;
    target.iv_paihb = null;

    // Each listener captures the fragment, so removing it lets the views stop referencing the
    // fragment.
    failTipsView.setOnClickListener(null);
    failTipsView = null;
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    newsTipsView.setOnClickListener(null);
    newsTipsView = null;
    mineButtonView.setOnClickListener(null);
    mineButtonView = null;
  }
}
