/*
 * Tag action that reads roomid from the URI and passes it to Navigator.enterRoom when run. A
 * missing parameter is passed on as null.
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;
import android.net.Uri;

import cn.galnenix.ss.Navigator;

public class RoomEnterAction extends BaseAction2 {
    private final String roomId;

    public RoomEnterAction(Activity context, String roomId) {
        super(context);
        this.roomId = roomId;
    }

    public static RoomEnterAction create(Activity context, Uri uri) {
        return new RoomEnterAction(context, uri.getQueryParameter("roomid"));
    }

    @Override
    public void run() {
        Navigator.enterRoom(context, roomId);
    }
}
