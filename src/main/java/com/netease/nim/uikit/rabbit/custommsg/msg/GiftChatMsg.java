/*
 * Carries a gift send, with cmd fixed to "gift" so that BaseCustomMsg.toJson writes its fields
 * flat, and turns a received one into the GiftModel used for display.
 */
package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;
import com.pingan.baselibs.utils.JsonUtil;
import com.dalretec.modellib.data.model.gift.GiftInfo;
import com.dalretec.modellib.data.model.gift.GiftModel;

public class GiftChatMsg extends BaseCustomMsg {

    @SerializedName("info")
    public GiftInfo info;

    /**
     * With the flat gift serialization this field appears as a top-level "type" key; it is
     * separate from the wrapper key BaseCustomMsg.TYPE used by other messages.
     */
    @SerializedName("type")
    public int type;

    @SerializedName("multi_amount")
    public int multi_amount;   //礼物累计价格

    public GiftChatMsg() {
        super(CustomMsgType.GIFT);
    }

    /**
     * Returns null unless msg, info, gift, sender info and receiver info are all non-null, so
     * callers must check for null. receiveTime is set to the current time, not a time from the
     * message, and forward is parsed from info.to.
     */
    public static GiftModel toGiftModel(GiftChatMsg msg) {
        if (msg != null && msg.info != null && msg.info.gift != null && msg.info.msgUserInfo != null && msg.info.toUserInfo != null) {
            GiftModel giftModel = new GiftModel();
            giftModel.sendUserId = msg.info.msgUserInfo.userid;
            giftModel.sendUserName = msg.info.msgUserInfo.nickname;
            giftModel.sendUserPic = msg.info.msgUserInfo.avatar;
            giftModel.receiveUserName = msg.info.toUserInfo.nickname;
            giftModel.giftCount = msg.info.number;
            giftModel.multi_amount = msg.multi_amount;
            giftModel.image = msg.info.gift.src;
            giftModel.forward = JsonUtil.parseForward(msg.info.to);
            giftModel.id = msg.info.gift.id;
            giftModel.name = msg.info.gift.name;
            giftModel.reward = msg.info.reward;
            giftModel.receiveTime = System.currentTimeMillis();
            giftModel.animType = msg.info.gift.animType;
            giftModel.shellInfo = msg.info.shellInfo;
            giftModel.special_zip = msg.info.gift.special_zip;
            giftModel.special_zip_md5 = msg.info.gift.special_zip_md5;
            giftModel.frame_zip = msg.info.gift.frame_zip;
            giftModel.frame_zip_md5 = msg.info.gift.frame_zip_md5;
            giftModel.frame_num = msg.info.gift.frame_num;
            giftModel.receiveTime = System.currentTimeMillis();
            giftModel.animType = msg.info.gift.animType;
            return giftModel;
        }
        return null;
    }
}
