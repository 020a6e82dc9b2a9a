/*
 * Tag action that takes roomid from the URI and, when run, starts a team session for it through
 * SessionHelper, passing null as the third argument. A missing roomid is passed on as null.
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;
import android.net.Uri;

import com.netease.nim.demo.session.SessionHelper;

public class TeamSessionAction extends BaseAction2 {
    private final String roomId;

    public static TeamSessionAction create(Activity context, Uri uri) {
        return new TeamSessionAction(context, uri.getQueryParameter("roomid"));
    }

    public TeamSessionAction(Activity context, String roomId) {
        super(context);
        this.roomId = roomId;
    }

    @Override
    public void run() {
        SessionHelper.startTeamSession(context, roomId, null);
    }
}
