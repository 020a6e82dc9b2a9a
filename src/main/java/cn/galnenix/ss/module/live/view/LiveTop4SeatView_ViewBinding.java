/*
 * Collects the required views v_seat1 to v_seat4 into LiveTop4SeatView.seatViews in that order.
 * List position therefore matches the index each seat is given in init(). unbind() drops the list
 * once and throws on a second call.
 */
package cn.galnenix.ss.module.live.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class LiveTop4SeatView_ViewBinding implements Unbinder {
  private LiveTop4SeatView target;

  public LiveTop4SeatView_ViewBinding(LiveTop4SeatView target, View source) {
    this.target = target;

    // listFilteringNull drops null entries, but each findRequiredViewAsType throws rather than
    // returning null, so a successful bind always yields all four.
    target.seatViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.v_seat1, "field 'seatViews'", LiveTopSeatView.class),
        Utils.findRequiredViewAsType(source, R.id.v_seat2, "field 'seatViews'", LiveTopSeatView.class),
        Utils.findRequiredViewAsType(source, R.id.v_seat3, "field 'seatViews'", LiveTopSeatView.class),
        Utils.findRequiredViewAsType(source, R.id.v_seat4, "field 'seatViews'", LiveTopSeatView.class));
  }

  @Override
  public void unbind() {
    LiveTop4SeatView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seatViews = null;
  }
}
