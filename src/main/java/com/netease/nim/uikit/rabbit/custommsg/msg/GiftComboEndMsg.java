package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.gift.GiftInMsg;

import java.util.List;

/**
 * Sent when a gift combo ends: the gift, how many were sent in the combo and their total price.
 */
public class GiftComboEndMsg extends BaseCustomMsg {

    @SerializedName("from")
    public String from;

    @SerializedName("to")
    public List<String> to;

    @SerializedName("forward")
    public String forward;

    @SerializedName("number")
    public int number;

    @SerializedName("gift")
    public GiftInMsg gift;

    @SerializedName("msgUserInfo")
    public MsgUserInfo msgUserInfo;

    @SerializedName("multi_amount")
    public int multi_amount;

    public GiftComboEndMsg() {
        super(CustomMsgType.GIFT_MULTI_END);
    }
}
