/*
 * Binds LiveTopSeatView's nine view fields to required views under source. Clicks on
 * tv_seat_option and rl_seat are routed through a debouncing listener into the seat's
 * onClick(View), which picks the branch by id. The two clickable views are also kept here, so
 * unbind() can still detach their listeners after the target's fields are nulled. unbind() works
 * once and throws afterwards.
 */
package cn.galnenix.ss.module.live.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;
import cn.galnenix.ss.agroom.view.DiceAnimView;
import cn.galnenix.ss.module.audio.WaveView;

public class LiveTopSeatView_ViewBinding implements Unbinder {
  private LiveTopSeatView target;

  private View viewSeatOption;

  private View viewSeat;

  public LiveTopSeatView_ViewBinding(final LiveTopSeatView target, View source) {
    this.target = target;

    View view;
    target.ivSeat = Utils.findRequiredViewAsType(source, R.id.iv_seat, "field 'ivSeat'", ImageView.class);
    target.diceView = Utils.findRequiredViewAsType(source, R.id.iv_seat_dice, "field 'diceView'", DiceAnimView.class);
    target.seatBg = Utils.findRequiredViewAsType(source, R.id.iv_seat_cover, "field 'seatBg'", ImageView.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave, "field 'waveView'", WaveView.class);
    target.tvSeat = Utils.findRequiredViewAsType(source, R.id.tv_seat, "field 'tvSeat'", TextView.class);
    // The view is found once as a plain View, then cast for the field, so the same object fills
    // tvSeatOption and gets the listener; castView throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_seat_option, "field 'tvSeatOption' and method 'onClick'");
    target.tvSeatOption = Utils.castView(view, R.id.tv_seat_option, "field 'tvSeatOption'", TextView.class);
    viewSeatOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Done the same way as tv_seat_option: one lookup fills rlSeat and receives the click
    // listener, and castView throws unless the view is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_seat, "field 'rlSeat' and method 'onClick'");
    target.rlSeat = Utils.castView(view, R.id.rl_seat, "field 'rlSeat'", RelativeLayout.class);
    viewSeat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.ivLinkState = Utils.findRequiredViewAsType(source, R.id.iv_link_state, "field 'ivLinkState'", ImageView.class);
  }

  @Override
  public void unbind() {
    LiveTopSeatView target = this.target;
    // The target is nulled before its fields are cleared, so a second unbind throws here instead
    // of failing on the references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSeat = null;
    target.diceView = null;
    target.seatBg = null;
    target.waveView = null;
    target.tvSeat = null;
    target.tvSeatOption = null;
    target.rlSeat = null;
    target.tvNick = null;
    target.ivLinkState = null;

    // Listeners are detached last, through the references kept in this binding, because the
    // target's own fields are already null.
    viewSeatOption.setOnClickListener(null);
    viewSeatOption = null;
    viewSeat.setOnClickListener(null);
    viewSeat = null;
  }
}
