/*
 * Tag action that takes roomid from the URI and hands it to Navigator.joinRoom when run. An absent
 * parameter reaches the navigator as null.
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;
import android.net.Uri;

import cn.galnenix.ss.Navigator;

public class RoomJoinAction extends BaseAction2 {
  private final String roomId;

  public RoomJoinAction(Activity context, String roomId) {
    super(context);
    this.roomId = roomId;
  }

  public static RoomJoinAction create(Activity context, Uri uri) {
    return new RoomJoinAction(context, uri.getQueryParameter("roomid"));
  }

  @Override
  public void run() {
    Navigator.joinRoom(context, roomId);
  }
}
