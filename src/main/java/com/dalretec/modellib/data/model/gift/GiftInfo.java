/*
 * Carries one gift message to or from JSON through Gson. It holds sender and receiver details,
 * target ids, a count, the gift itself and an optional reward. toGiftModel flattens a message into
 * a GiftModel, reading the gift details through GiftInMsg's getters.
 */
package com.dalretec.modellib.data.model.gift;

import com.google.gson.annotations.SerializedName;
import com.pingan.baselibs.utils.JsonUtil;
import com.dalretec.modellib.data.model.ChatShellInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;

import java.io.Serializable;
import java.util.List;

public class GiftInfo implements Serializable {

    /**
     * cmd and type start as "gift" and 100. Because Gson can build this class through its no-arg
     * constructor, these defaults remain when the keys are absent.
     */
    @SerializedName("cmd")
    public String cmd = "gift";

    @SerializedName("type")
    public int type = 100;

    @SerializedName("from")
    public String from;

    @SerializedName("to")
    public List<String> to;

    @SerializedName("from_userinfo")
    public MsgUserInfo msgUserInfo;

    @SerializedName("to_userinfo")
    public MsgUserInfo toUserInfo;

    @SerializedName("number")
    public int number;

    @SerializedName("forward")
    public String forward;

    @SerializedName("gift")
    public GiftInMsg gift;

    @SerializedName("reward")
    public GiftReward reward;

    @SerializedName("streams_id")
    public String streams_id;

    @SerializedName("guardian")
    public ChatShellInfo shellInfo;

    public GiftInfo() {
    }

    /**
     * Returns null when the message or its gift is missing. msgUserInfo and toUserInfo must be
     * non-null, otherwise a NullPointerException is thrown.
     */
    public static GiftModel toGiftModel(GiftInfo giftInfo) {
        if(giftInfo == null || giftInfo.gift == null) {
            return null;
        }

        GiftModel model = new GiftModel();
        model.sendUserId = giftInfo.msgUserInfo.userid;
        model.sendUserName = giftInfo.msgUserInfo.nickname;
        model.sendUserPic = giftInfo.msgUserInfo.avatar;

        model.receiveUserName = giftInfo.toUserInfo.nickname;

        model.giftCount = giftInfo.number;
        // multi_amount is always 1 here, and forward is the JSON of the to list rather than the
        // forward field. receiveTime, set below, is the local clock at conversion time.
        model.multi_amount = 1;
        model.image = giftInfo.gift.realmGet$src();
        model.forward = JsonUtil.toJson(giftInfo.to);

        model.id = giftInfo.gift.realmGet$id();
        model.name = giftInfo.gift.realmGet$name();

        model.special_zip = giftInfo.gift.realmGet$special_zip();
        model.special_zip_md5 = giftInfo.gift.realmGet$special_zip_md5();

        model.frame_zip = giftInfo.gift.realmGet$frame_zip();
        model.frame_zip_md5 = giftInfo.gift.realmGet$frame_zip_md5();
        model.frame_num = giftInfo.gift.realmGet$frame_num();

        model.receiveTime = System.currentTimeMillis();

        model.animType = giftInfo.gift.realmGet$animType();

        return model;
    }
}
