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
     * selfBusy is passed next to the check result so the view can handle the case where the local
     * user is busy.
     */
    void showCheckResult(FastCheckResult result, boolean selfBusy);

    void showFastText(FastTextBean fastTextBean);

    /**
     * The room id arrives next to the invite message.
     */
    void showInvite(FastVideoInviteMsg inviteMsg, String roomId);

    void showVideoStart(FastVideoStartInfo startInfo);

    void onVideoInviteCancel();

    void showJoinInfo(JoinInfo joinInfo);

    void onVideoInviteSent();

    void onVideoRejected();

    void showFastConfig(InitConfig config);

    void showFastUser(UserInfo userInfo);

    /**
     * All errors for this flow arrive as one string channel.
     */
    void showFastError(String errorMsg);
}
