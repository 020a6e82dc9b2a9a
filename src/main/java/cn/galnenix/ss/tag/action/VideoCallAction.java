/*
 * Starts a video call to the user named by the uri's userid query parameter, handing the activity,
 * the id and AVChatType.VIDEO to CallHelper.
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;
import android.net.Uri;

import cn.galnenix.ss.session.CallHelper;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;

public class VideoCallAction extends BaseAction2 {
    private final String userid;

    public static VideoCallAction create(Activity activity, Uri uri) {
        return new VideoCallAction(activity, uri.getQueryParameter("userid"));
    }

    private VideoCallAction(Activity context, String userid) {
        super(context);
        this.userid = userid;
    }

    @Override
    public void run() {
        CallHelper.startCall(context, userid, AVChatType.VIDEO);
    }
}
