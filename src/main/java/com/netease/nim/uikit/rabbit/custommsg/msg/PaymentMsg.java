package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * A payment completed: the new gold balance, the recharge amount and the vip level.
 */
public class PaymentMsg extends BaseCustomMsg {
    @SerializedName("goldcoin")
    public int goldcoin;
    @SerializedName("recharge")
    public String recharge;
    @SerializedName("vip")
    public int vip;

    public PaymentMsg() {
        super(CustomMsgType.PAYMENT);
    }
}
