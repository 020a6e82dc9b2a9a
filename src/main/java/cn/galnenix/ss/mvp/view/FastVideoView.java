package cn.galnenix.ss.mvp.view;

import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.dalretec.modellib.data.model.FastCheckResult;
import com.dalretec.modellib.data.model.FastTextBean;
import com.dalretec.modellib.data.model.FastVideoStartInfo;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.UserInfo;

/**
 * Extends AVChatView, so implementers also handle every call callback defined there.
 */
public interface FastVideoView extends AVChatView {
    /**
     * isVideo is passed next to the check result so the view can tell which check produced it.
     */
    void showCheckResult(FastCheckResult result, boolean isVideo);

    void showFastText(FastTextBean fastTextBean);

    /**
     * The audio edition arrives next to the invite message.
     */
    void showInvite(FastVideoInviteMsg inviteMsg, String audioEdition);

    void showVideoStart(FastVideoStartInfo startInfo);

    void onVideoInviteCancel();

    void showJoinInfo(JoinInfo joinInfo);

    void onVideoInviteSent();

    void onVideoRejected();

    void showFastConfig(InitConfig config);

    void showFastUser(UserInfo userInfo);

    /**
     * The call token arrives through this string channel.
     */
    void onFastToken(String token);
}
