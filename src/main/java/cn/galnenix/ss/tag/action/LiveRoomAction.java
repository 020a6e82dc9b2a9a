/*
 * Builds a live room action from a deep-link Uri by copying its streams_id, roomid and
 * live_category query parameters, along with the activity, into final fields.
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;
import android.net.Uri;

public class LiveRoomAction extends BaseAction2 {
    private final Activity activity;
    private final String streams_id;
    private final String roomid;
    private final String live_category;
    /**
     * Each parameter is taken as it is. Any key missing from the Uri becomes null, because
     * getQueryParameter returns null for absent keys, and nothing is validated here.
     */
    public static LiveRoomAction fromUri(Activity activity, Uri uri) {
        String streams_id = uri.getQueryParameter("streams_id");
        String roomid = uri.getQueryParameter("roomid");
        String live_category = uri.getQueryParameter("live_category");
        return new LiveRoomAction(activity, streams_id, roomid, live_category);
    }

    public LiveRoomAction(Activity activity, String streams_id, String roomid, String live_category) {
        super(activity);
        this.activity = activity;
        this.streams_id = streams_id;
        this.roomid = roomid;
        this.live_category = live_category;
    }

    @Override
    public void run() {

    }
}
