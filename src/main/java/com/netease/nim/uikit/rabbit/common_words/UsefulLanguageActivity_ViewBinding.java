/*
 * Wires UsefulLanguageActivity's annotated fields and its click method to the layout. Each view is
 * looked up by id in the source view and cast to the field's type. Each clickable view also gets a
 * DebouncingOnClickListener that forwards to target.onClick. References to the clickable views are
 * kept so that unbind can detach their listeners; unbind then clears the target's fields and may
 * run only once.
 */
package com.netease.nim.uikit.rabbit.common_words;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.R;

public class UsefulLanguageActivity_ViewBinding implements Unbinder {
  private UsefulLanguageActivity target;

  /**
   * Held only so unbind can remove the listeners. tv_title_right and back_iv have no field in the
   * activity and are reachable only through these references.
   */
  private View viewWordLl;

  private View viewAudioLl;

  private View viewPhotoLl;

  private View viewMenuLl;

  private View viewPhotoAddLl;

  private View viewWordAddLl;

  private View viewAudioAddLl;

  private View viewTitleRight;

  private View viewBackIv;

  /**
   * Uses the window's decor view as the root, so the activity's content view has to be set before
   * this constructor runs.
   */
  public UsefulLanguageActivity_ViewBinding(UsefulLanguageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UsefulLanguageActivity_ViewBinding(final UsefulLanguageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, and the quoted description names the
    // field in that message.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.frame_fl = Utils.findRequiredViewAsType(source, R.id.frame_fl, "field 'frame_fl'", FrameLayout.class);
    // Looked up as a plain View first, so the same reference serves both the cast field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.word_ll, "field 'word_ll' and method 'onClick'");
    target.word_ll = Utils.castView(view, R.id.word_ll, "field 'word_ll'", LinearLayout.class);
    viewWordLl = view;
    // The debouncing listener ignores a click that comes right after another bound click, then
    // calls doClick, which hands the view to the activity's id switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_ll, "field 'audio_ll' and method 'onClick'");
    target.audio_ll = Utils.castView(view, R.id.audio_ll, "field 'audio_ll'", LinearLayout.class);
    viewAudioLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_ll, "field 'photo_ll' and method 'onClick'");
    target.photo_ll = Utils.castView(view, R.id.photo_ll, "field 'photo_ll'", LinearLayout.class);
    viewPhotoLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_ll, "field 'menu_ll' and method 'onClick'");
    // menu_ll is declared as a plain View, so it is assigned without a cast.
    target.menu_ll = view;
    viewMenuLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_add_ll, "field 'photo_add_ll' and method 'onClick'");
    target.photo_add_ll = Utils.castView(view, R.id.photo_add_ll, "field 'photo_add_ll'", TextView.class);
    viewPhotoAddLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.left_title_tv = Utils.findRequiredViewAsType(source, R.id.left_title_tv, "field 'left_title_tv'", TextView.class);
    target.right_tv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'right_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.word_add_ll, "field 'word_add_ll' and method 'onClick'");
    target.word_add_ll = Utils.castView(view, R.id.word_add_ll, "field 'word_add_ll'", TextView.class);
    viewWordAddLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_add_ll, "field 'audio_add_ll' and method 'onClick'");
    target.audio_add_ll = Utils.castView(view, R.id.audio_add_ll, "field 'audio_add_ll'", TextView.class);
    viewAudioAddLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These last two views only get the click listener; the activity has no field for either.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onClick'");
    viewTitleRight = view;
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
    UsefulLanguageActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each bound field; fields the binding did not set, such as the WordsView instances,
    // are left as they are.
    target.rootView = null;
    target.frame_fl = null;
    target.word_ll = null;
    target.audio_ll = null;
    target.photo_ll = null;
    target.menu_ll = null;
    target.photo_add_ll = null;
    target.title_tv = null;
    target.left_title_tv = null;
    target.right_tv = null;
    target.word_add_ll = null;
    target.audio_add_ll = null;

    // Listeners are cleared before the references are dropped, so these views no longer call back
    // into the activity.
    viewWordLl.setOnClickListener(null);
    viewWordLl = null;
    viewAudioLl.setOnClickListener(null);
    viewAudioLl = null;
    viewPhotoLl.setOnClickListener(null);
    viewPhotoLl = null;
    viewMenuLl.setOnClickListener(null);
    viewMenuLl = null;
    viewPhotoAddLl.setOnClickListener(null);
    viewPhotoAddLl = null;
    viewWordAddLl.setOnClickListener(null);
    viewWordAddLl = null;
    viewAudioAddLl.setOnClickListener(null);
    viewAudioAddLl = null;
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
  }
}
