/*
 * Binds ClubMemberRemoveActivity's list, select-all button and tip text, and sends clicks on
 * tv_all and tv_send to its click method through debouncing listeners. The two clickable views are
 * kept in fields so unbind can take their listeners off again. unbind may run once only.
 */
package cn.galnenix.ss.module.club.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class ClubMemberRemoveActivity_ViewBinding implements Unbinder {
  private ClubMemberRemoveActivity target;

  private View tvAllView;

  private View tvSendView;

  public ClubMemberRemoveActivity_ViewBinding(ClubMemberRemoveActivity target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tv_all' and method 'click'");
    target.tv_all = Utils.castView(view, R.id.tv_all, "field 'tv_all'", TextView.class);
    tvAllView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a fast double
    // tap on select-all toggles it once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    // tv_send has no field in the activity, so this view is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'click'");
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClubMemberRemoveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.tv_all = null;
    target.tv_tips = null;

    // Taking the listeners off stops later taps from calling click on the unbound activity.
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
