/*
 * Wires the settings screen's layout to its SettingsActivity. The constructor looks up each
 * required view in source and stores five of them (tvSuggest, tvAbout, tvLogout, write_off_view,
 * write_off) in the activity's fields. It attaches a debouncing click listener to seventeen views,
 * and each one forwards the click to the single target.onViewClicked(v), which must tell them
 * apart by view id. It also loads the check and uncheck drawables onto the activity. unbind
 * reverses the work exactly once: it clears the activity's view fields, detaches every listener
 * and drops its own references.
 */
package cn.galnenix.ss.module.mine;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

/**
 * 设置
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind relies on null to detect a second call.
   */
  private SettingsActivity target;

  /**
   * Each view* field keeps a clicked view so unbind can remove its listener, including views the
   * activity does not hold in a field of its own.
   */
  private View viewTvSuggest;

  private View viewTvAbout;

  private View viewTvLogout;

  private View viewWriteOff;

  private View viewTvBlocked;

  private View viewTvUserReport;

  private View viewTvSfsz;

  private View viewUpdatePassword;

  private View viewTvLtgl;

  private View viewTvWdsy;

  private View viewTvRzzx;

  private View viewTvSelfStart;

  private View viewTvBlockedMode;

  private View viewTvNotifyHint;

  private View viewTvPrivacyPolicy;

  private View viewTvNotify;

  private View viewTvUserPolicy;

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    // Reused for every lookup; each found view is copied into its view* field before the next
    // lookup overwrites this variable.
    View view;
    // findRequiredView throws IllegalStateException quoting the description string if the layout
    // lacks this id, so removing or renaming any of these ids makes binding fail when the screen
    // is created.
    view = Utils.findRequiredView(source, R.id.tv_suggest, "field 'tvSuggest' and method 'onViewClicked'");
    // castView checks that the found view is a TextView and throws if the layout uses another
    // type.
    target.tvSuggest = Utils.castView(view, R.id.tv_suggest, "field 'tvSuggest'", TextView.class);
    viewTvSuggest = view;
    // After one click is handled, further clicks are ignored until a posted re-enable runs on the
    // main thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "field 'tvAbout' and method 'onViewClicked'");
    target.tvAbout = Utils.castView(view, R.id.tv_about, "field 'tvAbout'", TextView.class);
    viewTvAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    viewTvLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // write_off_view is only bound, with no listener; it is a different view from the clickable
    // write_off below.
    target.write_off_view = Utils.findRequiredView(source, R.id.write_off_view, "field 'write_off_view'");
    view = Utils.findRequiredView(source, R.id.write_off, "field 'write_off' and method 'onViewClicked'");
    target.write_off = view;
    viewWriteOff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on the views get listeners only; the activity has no field for them, so its
    // onViewClicked must compare v.getId() to handle them.
    view = Utils.findRequiredView(source, R.id.tv_blocked, "method 'onViewClicked'");
    viewTvBlocked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_report, "method 'onViewClicked'");
    viewTvUserReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sfsz, "method 'onViewClicked'");
    viewTvSfsz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_password, "method 'onViewClicked'");
    viewUpdatePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ltgl, "method 'onViewClicked'");
    viewTvLtgl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wdsy, "method 'onViewClicked'");
    viewTvWdsy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rzzx, "method 'onViewClicked'");
    viewTvRzzx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_self_start, "method 'onViewClicked'");
    viewTvSelfStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_blocked_mode, "method 'onViewClicked'");
    viewTvBlockedMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notify_hint, "method 'onViewClicked'");
    viewTvNotifyHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    viewTvPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notify, "method 'onViewClicked'");
    viewTvNotify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_policy, "method 'onViewClicked'");
    viewTvUserPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both drawables are resolved with the source view's context; ContextCompat chooses the right
    // lookup for the running Android version.
    Context context = source.getContext();
    target.check = ContextCompat.getDrawable(context, R.mipmap.ic_check);
    target.uncheck = ContextCompat.getDrawable(context, R.mipmap.ic_uncheck);
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the null check above catches any later call.
    this.target = null;

    // Code in the activity that touches these fields after unbind will get a NullPointerException.
    target.tvSuggest = null;
    target.tvAbout = null;
    target.tvLogout = null;
    target.write_off_view = null;
    target.write_off = null;

    // The anonymous listeners hold the target, so removing them breaks the link from each view
    // back to the activity.
    viewTvSuggest.setOnClickListener(null);
    viewTvSuggest = null;
    viewTvAbout.setOnClickListener(null);
    viewTvAbout = null;
    viewTvLogout.setOnClickListener(null);
    viewTvLogout = null;
    viewWriteOff.setOnClickListener(null);
    viewWriteOff = null;
    viewTvBlocked.setOnClickListener(null);
    viewTvBlocked = null;
    viewTvUserReport.setOnClickListener(null);
    viewTvUserReport = null;
    viewTvSfsz.setOnClickListener(null);
    viewTvSfsz = null;
    viewUpdatePassword.setOnClickListener(null);
    viewUpdatePassword = null;
    viewTvLtgl.setOnClickListener(null);
    viewTvLtgl = null;
    viewTvWdsy.setOnClickListener(null);
    viewTvWdsy = null;
    viewTvRzzx.setOnClickListener(null);
    viewTvRzzx = null;
    viewTvSelfStart.setOnClickListener(null);
    viewTvSelfStart = null;
    viewTvBlockedMode.setOnClickListener(null);
    viewTvBlockedMode = null;
    viewTvNotifyHint.setOnClickListener(null);
    viewTvNotifyHint = null;
    viewTvPrivacyPolicy.setOnClickListener(null);
    viewTvPrivacyPolicy = null;
    viewTvNotify.setOnClickListener(null);
    viewTvNotify = null;
    viewTvUserPolicy.setOnClickListener(null);
    viewTvUserPolicy = null;
  }
}
