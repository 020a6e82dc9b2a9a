/*
 * Builds and sends this app's custom NIM messages and notifications: gift messages, chat-room quit
 * and combo-end messages, video text and dice messages, and video-verify and stream-start
 * requests. Persistent messages travel as custom IMMessages whose attachment is a BaseCustomMsg,
 * serialized by its toJson, and most go to SYSTEM_NUMBER as a P2P session. Transient signals go
 * through sendCustomNotification instead, with the JSON as plain content. Sending gifts also
 * stores a local copy of the message and adjusts the cached gold balance through PayBiz.
 */
package com.netease.nim.uikit.rabbit.custommsg;

import android.text.TextUtils;
import android.util.Log;

import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ChatRoomQuitMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftComboEndMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.InviteVideoverifyMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveDiceMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.StreamstartMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.VideoTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dalretec.apppublicmodule.anim.gift.GiftAnimManager;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.gift.GiftInfo;
import com.dalretec.modellib.data.model.gift.GiftReward;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送自定义消息
 */

public class  NimCustomMsgManager {

    public static final String FRIEND_NUMBER = "10003";
    /**
     * Account id that sendGiftMsg, sendSceneMessage and the verify and stream-start notifications
     * send to as a P2P session.
     */
    public static final String SYSTEM_NUMBER = "1000";
    public static final String OFFICIAL_NUMBER = "10001";
    public static final String SERVICE_NUMBER = "10000";

    /**
     * Sets no content text, so the message body is only the attachment's JSON; a null config
     * leaves the SDK's default message settings.
     */
    private static IMMessage createMessage(String accid,MsgAttachment attachment , SessionTypeEnum sessionTypeEnum, String content, CustomMessageConfig config){
        return MessageBuilder.createCustomMessage(accid, sessionTypeEnum, content, attachment, config); //构造完整的自定义消息IMMessage
    }

    /**
     * Sends the gift to SYSTEM_NUMBER, saves a copy in the session named by msg.info.forward, and
     * updates the local gold balance. msg.info, its gift and its receiver must be non-null, and
     * cmd must not be null because endsWith throws on null.
     */
    public static void sendGiftMsg(final GiftChatMsg msg, String cmd, SessionTypeEnum sessionTypeEnum) {
        // The reward is looked up by receiver id and gift id and set on the message before it is
        // serialized, so it travels inside the sent JSON; it may be null.
        GiftReward reward = GiftAnimManager.getInstance().findReward(msg.info.toUserInfo.userid, msg.info.gift.id);
        msg.info.reward = reward;
        // The sent copy always goes to SYSTEM_NUMBER as P2P, whatever sessionTypeEnum is;
        // sessionTypeEnum only applies to the local copy below.
        IMMessage im = MessageBuilder.createCustomMessage(SYSTEM_NUMBER, SessionTypeEnum.P2P, null, msg);
        // Scene is 0 when "call" ends with cmd, so cmd "call" gives 0 and "live" gives 1. Only
        // scene 1 gets the remote extension and a local copy.
        int scene = "call".endsWith(cmd)? 0: 1;
        Map<String, Object> remoteExtension = new GiftExt(scene,"gift").toMap();
        if (scene == 1) {
            im.setRemoteExtension(remoteExtension);
        }
        Log.e("TAG", "sendGiftMsg: "+scene );

        NIMClient.getService(MsgService.class).sendMessage(im, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.i("查看发送8","onSuccess:===" + im.getSessionId() +"==="+ im.getUuid());
            }

            @Override
            public void onFailed(int code) {
                Log.i("查看发送9","onFailed:===" + code);
            }

            @Override
            public void onException(Throwable throwable) {
                Log.i("查看发送10","onException:===" + throwable.toString());
            }
        });

        // Unread counting is off so that the local copy does not raise the sender's own unread
        // badge.
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false; //发送的自定义消息不计入消息未读计数
        IMMessage imMessage = MessageBuilder.createCustomMessage(msg.info.forward, sessionTypeEnum, null, msg, config);
        // Marked as already sent, since this copy is only written to local storage and never goes
        // through sendMessage.
        imMessage.setStatus(MsgStatusEnum.success);

        //保存在本地
        if (scene == 1) {
            imMessage.setRemoteExtension(remoteExtension);
            NIMClient.getService(MsgService.class).saveMessageToLocal(imMessage,true);
        }

        //更新自己的金币
        if (!"backpack".equals(msg.info.gift.gift_type)){
            MyAccount myAccount = PayBiz.getMyAccount();
            myAccount.gold = myAccount.gold - msg.info.number * msg.info.gift.price;
            if (reward != null) {
                myAccount.gold = myAccount.gold + reward.gold;
                // The reward is removed from GiftAnimManager once it has been counted, so the next
                // findReward does not return it again.
                GiftAnimManager.getInstance().removePrize(reward);
            }
            PayBiz.upDateGold(myAccount.gold);
        }
    }

    public static void sendQuitMsg(String roomId) {
        sendQuitMsg(roomId, null);
    }

    /**
     * A null or empty streams_id leaves the field at its default, so it is not set on the quit
     * message.
     */
    public static void sendQuitMsg(String roomId, String streams_id) {
        final ChatRoomQuitMsg msg = new ChatRoomQuitMsg();
        msg.roomId = roomId;
        if (!TextUtils.isEmpty(streams_id)) {
            msg.streams_id = streams_id;
        }
        sendSceneMessage(msg);
    }

    /**
     * Silently does nothing when no user is logged in or msg is null; msg.info must be non-null.
     * The sender's details come from the logged-in user, not from msg.
     */
    public static void sendComboEndMsg(GiftChatMsg msg) {
        UserInfo from = UserBiz.getUserInfo();
        if (from == null) {
            return;
        }
        if (msg == null) {
            return;
        }
        GiftComboEndMsg comboEndMsg = new GiftComboEndMsg();
        comboEndMsg.forward = msg.info.forward;
        comboEndMsg.from = msg.info.from;
        comboEndMsg.number = msg.info.number;
        comboEndMsg.to = msg.info.to;
        comboEndMsg.gift = msg.info.gift;
        comboEndMsg.msgUserInfo = MsgUserInfo.from(from);
        comboEndMsg.multi_amount = msg.multi_amount;
        sendSceneMessage(comboEndMsg);
    }

    /**
     * Goes out as a custom notification to roomId as a P2P session, not as a stored message. The
     * built message is returned for local display, and user must be non-null.
     */
    public static VideoTextMsg sendVideoTextMessage(String roomId, String msg, UserInfo user) {
        final VideoTextMsg videoTextMsg = new VideoTextMsg();
        videoTextMsg.from = user.userid;
        videoTextMsg.msgUserInfo = MsgUserInfo.from(user);
        videoTextMsg.msg = msg;
        videoTextMsg.to = roomId;
        sendCustomNotification(roomId,videoTextMsg.toJson(true));
        return videoTextMsg;
    }

    public static LiveDiceMsg sendVideoDiceMsg(String roomId, String point, UserInfo user) {
        LiveDiceMsg liveDiceMsg = new LiveDiceMsg();
        liveDiceMsg.from = user.userid;
        liveDiceMsg.fromUser = MsgUserInfo.from(user);
        liveDiceMsg.msg = "";
        // A non-numeric point throws NumberFormatException here, before anything is sent.
        liveDiceMsg.dicePoint = Integer.parseInt(point);
        liveDiceMsg.to = roomId;
        sendCustomNotification(roomId,liveDiceMsg.toJson(true));
        return liveDiceMsg;
    }

    /**
     * Wraps any BaseCustomMsg as the attachment of a P2P message to SYSTEM_NUMBER. The callback
     * only logs, so failures reach no caller, and the same msg object is returned.
     */
    public static BaseCustomMsg sendSceneMessage(BaseCustomMsg msg) {
        IMMessage im = createMessage(SYSTEM_NUMBER,msg, SessionTypeEnum.P2P, null, null);
        NIMClient.getService(MsgService.class).sendMessage(im, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.e("RequestCallback", "onSuccess");
            }

            @Override
            public void onFailed(int code) {
                Log.e("RequestCallback", "onFailed");
            }

            @Override
            public void onException(Throwable throwable) {
                Log.e("RequestCallback", "onException");
            }
        });
        return msg;
    }



    /**
     * 发送视频认证申请
     * 由客户端发起
     */
    public static void sendInviteVerifyNotification(String myId) {
        InviteVideoverifyMsg msg = new InviteVideoverifyMsg();
        msg.userid = myId;
        sendCustomNotification(SYSTEM_NUMBER, msg.toJson(true));
    }


    /**
     * 发送开启视频通话通知
     * 由客户端发起
     */
    public static void sendStreamStartNotification(String called_userid,String caller_userid  ,String channelid ,String streamtype) {
        StreamstartMsg msg = new StreamstartMsg();
        msg.called_userid = called_userid;
        msg.caller_userid = caller_userid;
        msg.channelid = channelid;
        msg.streamtype = streamtype;

        sendCustomNotification(SYSTEM_NUMBER, msg.toJson(true));
    }



    /**
     * Convenience overload that fixes the session type to P2P; it is used by the video text, dice,
     * verify and stream-start senders.
     */
    private static void sendCustomNotification(String sessionId, String content) {
        sendCustomNotification(sessionId, content, SessionTypeEnum.P2P);
    }

    public static void sendCustomNotification(String sessionId, String content, SessionTypeEnum sessionType) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(sessionId);
        notification.setSessionType(sessionType);
        notification.setContent(content);
        // Delivery is not limited to users who are online when the notification is sent.
        notification.setSendToOnlineUserOnly(false);
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    /**
     * Builds the remote extension attached to scene-1 gift messages; sendGiftMsg always passes
     * "gift" as cmd.
     */
    public static class GiftExt {
        private final int scene;
        private final String cmd;

        public GiftExt(int scene, String cmd) {
            this.scene = scene;
            this.cmd = cmd;
        }

        public Map<String, Object> toMap() {
            Map<String, Object> map = new HashMap<>();
            map.put("scene", scene);
            map.put("cmd", cmd);
            return map;
        }
    }
}
