/*
 * Connects MineFragment to its inflated layout. The constructor looks up each required view in the
 * source hierarchy, casts it and stores it in a fragment field, and gives thirteen views a click
 * listener that forwards to the fragment's single onViewClicked handler. The binder also keeps its
 * own reference to each view that has a listener, because unbind still needs those views after the
 * fragment fields are cleared. The binder is built once the layout exists, and unbind may run at
 * most once afterwards: it empties the fragment's view fields and detaches every listener so the
 * views stop calling back into the fragment.
 */
package cn.galnenix.ss.module.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

import com.youth.banner.Banner;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value is how a second unbind call is detected.
   */
  private MineFragment target;

  /**
   * Each private View field below holds a view that got a click listener. It is kept only so
   * unbind can remove that listener, and it stays non-null from construction until unbind.
   */
  private View arrowRightView;

  private View callSwitchView;

  private View gmgzView;

  private View weixinView;

  private View partyView;

  private View barBaseInfoView;

  private View yqhyView;

  private View guardMeView;

  private View attentionView;

  private View fansView;

  private View blogView;

  private View dzhView;

  private View rwzxView;

  /**
   * target is final because every anonymous listener captures it and calls onViewClicked on it
   * directly, rather than reading the field that unbind clears. source must contain every id
   * looked up here: each required lookup throws when an id is missing, and the quoted text names
   * the field or method in that error.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Plain fields are found and cast in one step. A view of the wrong type fails the cast with an
    // exception that names the field.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.ll_label = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'll_label'", LinearLayout.class);
    View view;
    // A view that needs both a field and a listener is looked up once, cast for the field, kept in
    // the binder and then given a listener, in that order. The one local variable view is reused
    // for each of these.
    view = Utils.findRequiredView(source, R.id.tv_arrow_right, "field 'tv_arrow_right' and method 'onViewClicked'");
    target.tv_arrow_right = Utils.castView(view, R.id.tv_arrow_right, "field 'tv_arrow_right'", TextView.class);
    arrowRightView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap does not reach
    // onViewClicked twice. The view passed in lets the fragment tell which of the thirteen views
    // was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.content_rl = Utils.findRequiredViewAsType(source, R.id.content_rl, "field 'content_rl'", FrameLayout.class);
    target.coin_title = Utils.findRequiredViewAsType(source, R.id.coin_title, "field 'coin_title'", TextView.class);
    target.coin_num_tv = Utils.findRequiredViewAsType(source, R.id.coin_num_tv, "field 'coin_num_tv'", TextView.class);
    target.charge_tv = Utils.findRequiredViewAsType(source, R.id.charge_tv, "field 'charge_tv'", TextView.class);
    target.ll_go = Utils.findRequiredViewAsType(source, R.id.ll_go, "field 'll_go'", RelativeLayout.class);
    // The layout id is banner but the field is bannerView, and the quoted text uses the field name
    // so errors point at the Java field.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerView'", Banner.class);
    target.function_rv = Utils.findRequiredViewAsType(source, R.id.function_rv, "field 'function_rv'", RecyclerView.class);
    target.discount_tv = Utils.findRequiredViewAsType(source, R.id.discount_tv, "field 'discount_tv'", TextView.class);
    target.tv_guard_me_num = Utils.findRequiredViewAsType(source, R.id.tv_guard_me_num, "field 'tv_guard_me_num'", TextView.class);
    target.tv_attention_num = Utils.findRequiredViewAsType(source, R.id.tv_attention_num, "field 'tv_attention_num'", TextView.class);
    target.tv_fans_num = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tv_fans_num'", TextView.class);
    target.tv_blog_num = Utils.findRequiredViewAsType(source, R.id.tv_blog_num, "field 'tv_blog_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.call_switch, "field 'call_switch' and method 'onViewClicked'");
    target.call_switch = Utils.castView(view, R.id.call_switch, "field 'call_switch'", ImageView.class);
    callSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gmgz, "field 'rl_gmgz' and method 'onViewClicked'");
    target.rl_gmgz = Utils.castView(view, R.id.rl_gmgz, "field 'rl_gmgz'", LinearLayout.class);
    gmgzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weixin, "field 'tv_weixin' and method 'onViewClicked'");
    target.tv_weixin = Utils.castView(view, R.id.tv_weixin, "field 'tv_weixin'", TextView.class);
    weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.party_ll, "field 'party_ll' and method 'onViewClicked'");
    target.party_ll = Utils.castView(view, R.id.party_ll, "field 'party_ll'", LinearLayout.class);
    partyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mine_ll = Utils.findRequiredViewAsType(source, R.id.mine_ll, "field 'mine_ll'", LinearLayout.class);
    target.watch_ad = Utils.findRequiredViewAsType(source, R.id.watch_ad, "field 'watch_ad'", TextView.class);
    target.rl_djzx = Utils.findRequiredViewAsType(source, R.id.rl_djzx, "field 'rl_djzx'", LinearLayout.class);
    target.tv_dj = Utils.findRequiredViewAsType(source, R.id.tv_dj, "field 'tv_dj'", TextView.class);
    // From here on, views are bound only for their click listener. The fragment gets no field for
    // them, so the binder's private field is the only reference used to detach the listener later.
    view = Utils.findRequiredView(source, R.id.bar_base_info, "method 'onViewClicked'");
    barBaseInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yqhy, "method 'onViewClicked'");
    yqhyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_guard_me, "method 'onViewClicked'");
    guardMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.attention_ll, "method 'onViewClicked'");
    attentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_ll, "method 'onViewClicked'");
    fansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.blog_ll, "method 'onViewClicked'");
    blogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_dzh, "method 'onViewClicked'");
    dzhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rwzx, "method 'onViewClicked'");
    rwzxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Clearing this.target first means any later call throws here, even if this call stops
    // partway.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment code that reads these fields after unbind sees null, so it must not touch views
    // once the binding is released.
    target.ivHead = null;
    target.tvName = null;
    target.tv_age = null;
    target.tvId = null;
    target.ll_label = null;
    target.tv_arrow_right = null;
    target.content_rl = null;
    target.coin_title = null;
    target.coin_num_tv = null;
    target.charge_tv = null;
    target.ll_go = null;
    target.bannerView = null;
    target.function_rv = null;
    target.discount_tv = null;
    target.tv_guard_me_num = null;
    target.tv_attention_num = null;
    target.tv_fans_num = null;
    target.tv_blog_num = null;
    target.call_switch = null;
    target.rl_gmgz = null;
    target.tv_weixin = null;
    target.party_ll = null;
    target.mine_ll = null;
    target.watch_ad = null;
    target.rl_djzx = null;
    target.tv_dj = null;

    // Listeners are removed through the stored views and not through fragment fields, because
    // several of these views have no fragment field and the others were just cleared above.
    // Without this step, a tap on a view that is still held would reach the released fragment.
    arrowRightView.setOnClickListener(null);
    arrowRightView = null;
    callSwitchView.setOnClickListener(null);
    callSwitchView = null;
    gmgzView.setOnClickListener(null);
    gmgzView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
    partyView.setOnClickListener(null);
    partyView = null;
    barBaseInfoView.setOnClickListener(null);
    barBaseInfoView = null;
    yqhyView.setOnClickListener(null);
    yqhyView = null;
    guardMeView.setOnClickListener(null);
    guardMeView = null;
    attentionView.setOnClickListener(null);
    attentionView = null;
    fansView.setOnClickListener(null);
    fansView = null;
    blogView.setOnClickListener(null);
    blogView = null;
    dzhView.setOnClickListener(null);
    dzhView = null;
    rwzxView.setOnClickListener(null);
    rwzxView = null;
  }
}
