/*
 * Callbacks for a chat screen built on NIM SDK types: loading and readiness, team and club data,
 * history and custom messages, and the outcome of sending ordinary and dice messages, with each
 * success paired with a failure callback.
 */
package cn.galnenix.ss.mvp.view;

import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.pingan.baselibs.base.mvp.view.BaseView;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.avclub.ClubNoticeInfo;
import com.dalretec.modellib.data.model.avclub.ClubSessionData;
import com.dalretec.modellib.data.model.club.ClubInfo;
import com.dalretec.modellib.data.model.msg.SendMsgMessages;

import java.util.List;

public interface ChatView extends BaseView {
    void hideChatLoading();

    void onChatReady();

    void showTeamInfo(Team team);

    void showClubSession(ClubSessionData data);

    void showClubInfo(ClubInfo info);

    void showChatHistory(List<IMMessage> messages);

    void showCustomMessage(BaseCustomMsg customMsg);

    void showChatConfig(InitConfig config);

    void showSentCustomMessage(BaseCustomMsg customMsg);

    void showClubNotice(ClubNoticeInfo noticeInfo);

    void setInputEnabled(boolean enabled);

    /**
     * The only member here that returns a value; the view supplies its room id when asked.
     */
    String getRoomId();

    void showSendError(String errorMsg);

    void showSendWarning(String errorMsg);

    void sendDiceMsgFail();

    void sendDiceMsgSuccess();

    /**
     * Passes the numeric failure code along with the message that could not be sent.
     */
    void sendFailWithBlackList(int code, IMMessage message);

    void sendMsgHint(SendMsgMessages messages);

    void sendMsgRequestFail();

    void sendMsgRequestSuccess(IMMessage message);

    void showAsLocalMsg(IMMessage message);
}
