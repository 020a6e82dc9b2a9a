/*
 * Wires the activity's view fields and click handling to views found under a given root, and tears
 * that wiring down again. The constructor looks up each view by id and stores twenty of them into
 * fields of the target. It gives sixteen views a debouncing listener, and every one of those
 * listeners forwards to the same target.click(v). The binding keeps its own reference to each of
 * those sixteen views, and unbind uses these to detach the listeners and drop every reference. The
 * binding is meant to be used once: create it with a target, then call unbind at most once.
 */
package cn.galnenix.ss.module.lug;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class PostingGatheringsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value here means the bindings are already
   * cleared, and a second unbind then throws.
   */
  private PostingGatheringsActivity target;

  /**
   * This and the fifteen fields below hold only the views that carry a listener, so unbind can
   * detach them. Ten of these views (iv_jian onward) have no field on the target, which makes
   * these fields the only handle on them.
   */
  private View agreementLlView;

  private View tvAaView;

  private View tvMdView;

  private View jpSwitchView;

  private View nmSwitchView;

  private View ivJianView;

  private View ivZengView;

  private View setTitleLlView;

  private View juHuiTimeView;

  private View juHuiCityLlView;

  private View fmLlView;

  private View bjLlView;

  private View gjLlView;

  private View sendPartyView;

  private View genderLlView;

  private View laybelLlView;

  /**
   * Search starts at source. Each required lookup throws if its id is absent, and the quoted
   * description ends up in that error, so a missing view stops binding partway and leaves the
   * earlier target fields already set.
   */
  public PostingGatheringsActivity_ViewBinding(final PostingGatheringsActivity target, View source) {
    this.target = target;

    View view;
    // agreement_ll is stored on the target as a plain View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.agreement_ll, "field 'agreement_ll' and method 'click'");
    target.agreement_ll = view;
    agreementLlView = view;
    // DebouncingOnClickListener is expected to drop a click that arrives while a previous click is
    // still being handled, which guards against rapid double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All sixteen listeners call the same target.click. For example, tapping tv_md passes the
        // view whose id is R.id.tv_md, so click must branch on v.getId().
        target.click(v);
      }
    });
    // Lookup and cast happen in one step here, and a view of the wrong class fails with the quoted
    // description.
    target.tv_agreement_check = Utils.findRequiredViewAsType(source, R.id.tv_agreement_check, "field 'tv_agreement_check'", TextView.class);
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    target.people_count = Utils.findRequiredViewAsType(source, R.id.people_count, "field 'people_count'", TextView.class);
    target.choose_juhui_time = Utils.findRequiredViewAsType(source, R.id.choose_juhui_time, "field 'choose_juhui_time'", TextView.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.address_text = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'address_text'", TextView.class);
    // tv_aa needs both a typed field and a listener. It is found as a plain View first, then cast
    // for the field, and the uncast reference is kept for removing the listener later.
    view = Utils.findRequiredView(source, R.id.tv_aa, "field 'tv_aa' and method 'click'");
    target.tv_aa = Utils.castView(view, R.id.tv_aa, "field 'tv_aa'", TextView.class);
    tvAaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_md, "field 'tv_md' and method 'click'");
    target.tv_md = Utils.castView(view, R.id.tv_md, "field 'tv_md'", TextView.class);
    tvMdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // These views are only read or changed by the target, so they get typed fields and no
    // listener.
    target.bj_img = Utils.findRequiredViewAsType(source, R.id.bj_img, "field 'bj_img'", ImageView.class);
    target.fm_img = Utils.findRequiredViewAsType(source, R.id.fm_img, "field 'fm_img'", ImageView.class);
    target.jp_ll = Utils.findRequiredViewAsType(source, R.id.jp_ll, "field 'jp_ll'", LinearLayout.class);
    target.nm_ll = Utils.findRequiredViewAsType(source, R.id.nm_ll, "field 'nm_ll'", LinearLayout.class);
    target.gj_img = Utils.findRequiredViewAsType(source, R.id.gj_img, "field 'gj_img'", ImageView.class);
    target.party_content = Utils.findRequiredViewAsType(source, R.id.party_content, "field 'party_content'", EditText.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    // jp_switch and nm_switch follow the same find, cast, keep and listen pattern as tv_aa.
    view = Utils.findRequiredView(source, R.id.jp_switch, "field 'jp_switch' and method 'click'");
    target.jp_switch = Utils.castView(view, R.id.jp_switch, "field 'jp_switch'", ImageView.class);
    jpSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nm_switch, "field 'nm_switch' and method 'click'");
    target.nm_switch = Utils.castView(view, R.id.nm_switch, "field 'nm_switch'", ImageView.class);
    nmSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.gender_text = Utils.findRequiredViewAsType(source, R.id.gender_text, "field 'gender_text'", TextView.class);
    target.laybel_text = Utils.findRequiredViewAsType(source, R.id.laybel_text, "field 'laybel_text'", TextView.class);
    // From here on each view is bound only for its click. The description names only the method,
    // and the target gets no field for it.
    view = Utils.findRequiredView(source, R.id.iv_jian, "method 'click'");
    ivJianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zeng, "method 'click'");
    ivZengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_title_ll, "method 'click'");
    setTitleLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ju_hui_time, "method 'click'");
    juHuiTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ju_hui_city_ll, "method 'click'");
    juHuiCityLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_ll, "method 'click'");
    fmLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bj_ll, "method 'click'");
    bjLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gj_ll, "method 'click'");
    gjLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // send_party gets the same debounced handler as the other controls, so repeated taps on it
    // also go through target.click.
    view = Utils.findRequiredView(source, R.id.send_party, "method 'click'");
    sendPartyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_ll, "method 'click'");
    genderLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.laybel_ll, "method 'click'");
    laybelLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  /**
   * The target is copied to a local and the field is nulled before any clearing, so a repeated
   * call fails at the check instead of running twice.
   */
  @Override
  public void unbind() {
    PostingGatheringsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields means the activity no longer holds the view tree after unbind.
    target.agreement_ll = null;
    target.tv_agreement_check = null;
    target.tv_agreement = null;
    target.people_count = null;
    target.choose_juhui_time = null;
    target.title_text = null;
    target.address_text = null;
    target.tv_aa = null;
    target.tv_md = null;
    target.bj_img = null;
    target.fm_img = null;
    target.jp_ll = null;
    target.nm_ll = null;
    target.gj_img = null;
    target.party_content = null;
    target.tv_count = null;
    target.jp_switch = null;
    target.nm_switch = null;
    target.gender_text = null;
    target.laybel_text = null;

    // Each listener captures the target, so clearing it stops the views from keeping the activity
    // reachable. The stored view references are then dropped too.
    agreementLlView.setOnClickListener(null);
    agreementLlView = null;
    tvAaView.setOnClickListener(null);
    tvAaView = null;
    tvMdView.setOnClickListener(null);
    tvMdView = null;
    jpSwitchView.setOnClickListener(null);
    jpSwitchView = null;
    nmSwitchView.setOnClickListener(null);
    nmSwitchView = null;
    ivJianView.setOnClickListener(null);
    ivJianView = null;
    ivZengView.setOnClickListener(null);
    ivZengView = null;
    setTitleLlView.setOnClickListener(null);
    setTitleLlView = null;
    juHuiTimeView.setOnClickListener(null);
    juHuiTimeView = null;
    juHuiCityLlView.setOnClickListener(null);
    juHuiCityLlView = null;
    fmLlView.setOnClickListener(null);
    fmLlView = null;
    bjLlView.setOnClickListener(null);
    bjLlView = null;
    gjLlView.setOnClickListener(null);
    gjLlView = null;
    sendPartyView.setOnClickListener(null);
    sendPartyView = null;
    genderLlView.setOnClickListener(null);
    genderLlView = null;
    laybelLlView.setOnClickListener(null);
    laybelLlView = null;
  }
}
