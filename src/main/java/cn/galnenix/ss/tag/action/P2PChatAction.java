/*
 * Starts a P2P chat session with the user named by the userid query parameter of the incoming uri.
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;
import android.net.Uri;

import com.netease.nim.uikit.api.NimUIKit;

public class P2PChatAction extends BaseAction2 {
    private final String userid;

    public static P2PChatAction create(Activity activity, Uri uri) {
        return new P2PChatAction(activity, uri.getQueryParameter("userid"));
    }

    private P2PChatAction(Activity context, String userid) {
        super(context);
        this.userid = userid;
    }

    @Override
    public void run() {
        // A uri without userid gives a null id, which is passed on as is.
        NimUIKit.startP2PSession(context, userid);
    }
}
