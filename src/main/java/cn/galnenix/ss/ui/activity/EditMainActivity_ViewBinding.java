/*
 * Binds an EditMainActivity to a view tree. The constructor looks up each required view by id,
 * stores it in the activity's fields, routes clicks on five row containers to the activity's
 * onViewClicked(View), and copies two gender strings from resources. unbind reverses this once,
 * clearing the activity's view fields and detaching every click listener it attached. The activity
 * must not read these fields after unbind, and unbind must not run twice.
 */
package cn.galnenix.ss.ui.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class EditMainActivity_ViewBinding implements Unbinder {
  private EditMainActivity target;

  private View llNicknameView;

  private View llBirthdayView;

  /**
   * The height, job and weight rows have no field on the activity, so these references are the
   * only way unbind can reach them to detach their listeners.
   */
  private View heightLayout;

  private View jobLayout;

  private View weightLayout;

  public EditMainActivity_ViewBinding(EditMainActivity target, View source) {
    this.target = target;

    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    View view;
    // findRequiredView throws when the id is absent, naming the field and method in the message.
    // The same view is then cast, so one lookup serves both the field and the click binding.
    view = Utils.findRequiredView(source, R.id.ll_nickname, "field 'llNickname' and method 'onViewClicked'");
    target.llNickname = Utils.castView(view, R.id.ll_nickname, "field 'llNickname'", LinearLayout.class);
    llNicknameView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. Each row passes the clicked view, so
    // the activity tells rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.llSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_birthday, "field 'llBirthday' and method 'onViewClicked'");
    target.llBirthday = Utils.castView(view, R.id.ll_birthday, "field 'llBirthday'", LinearLayout.class);
    llBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_height = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tv_height'", TextView.class);
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    target.tv_job = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tv_job'", TextView.class);
    target.tv_star = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tv_star'", TextView.class);
    view = Utils.findRequiredView(source, R.id.height_ll, "method 'onViewClicked'");
    heightLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.job_ll, "method 'onViewClicked'");
    jobLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id is spelled wight_ll in the layout resources, while the field here is weightLayout.
    view = Utils.findRequiredView(source, R.id.wight_ll, "method 'onViewClicked'");
    weightLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // Gender labels are resolved once, at bind time, from the view's context, and stored as plain
    // strings on the activity.
    Resources res = source.getContext().getResources();
    target.male = res.getString(R.string.gender_male);
    target.female = res.getString(R.string.gender_female);
  }

  @Override
  public void unbind() {
    EditMainActivity target = this.target;
    // Reading target into a local first lets the fields below be cleared after this.target is
    // nulled. A second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNickname = null;
    target.llNickname = null;
    target.tvSex = null;
    target.llSex = null;
    target.tvBirthday = null;
    target.llBirthday = null;
    target.tv_height = null;
    target.tv_weight = null;
    target.tv_job = null;
    target.tv_star = null;

    llNicknameView.setOnClickListener(null);
    llNicknameView = null;
    llBirthdayView.setOnClickListener(null);
    llBirthdayView = null;
    heightLayout.setOnClickListener(null);
    heightLayout = null;
    jobLayout.setOnClickListener(null);
    jobLayout = null;
    weightLayout.setOnClickListener(null);
    weightLayout = null;
  }
}
