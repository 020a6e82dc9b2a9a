package com.netease.nim.uikit.rabbit.mvp.mvpview;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pingan.baselibs.base.mvp.TipView;
import com.dalretec.modellib.data.model.ChatRequest;
import com.dalretec.modellib.data.model.msg.SendMsgInfo;
import com.dalretec.modellib.data.model.msg.SendMsgMessages;

/**
 * The team room chat as its presenter sees it: room info and joining, and the outcome of each
 * message sent through the server.
 */
public interface TeamMsgMvpView extends TipView {

    void requestRoomInfoSuccess(ChatRequest chatRequest);

    void joinImRoomSuccess();

    void joinImRoomTimeOut(boolean needJoinResult);

    /**
     * A message the server took but that is only shown here (barrage, pinned, or a text the
     * server accepted without IM delivery).
     */
    void showAsLocalMsg(IMMessage imMessage);

    void sendMsgRequestSuccess(IMMessage imMessage);

    void sendMsgRequestFail();

    void sendMsgHint(SendMsgMessages sendMsgMessages);

    void sendDiceMsgSuccess();

    void sendDiceMsgFail();

    void sendMsgSuccess();

    void sendMsgFaild();

    void showChatHintDialog(SendMsgInfo errors);

    void sendFailWithBlackList(int code, IMMessage msg);
}
