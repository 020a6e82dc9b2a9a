package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * Countdown before the call ends for lack of balance: times seconds left, tips and, once status is "1", tips_two.
 */
public class EndCallTipsMsg extends BaseCustomMsg {
    @SerializedName("channelid")
    public long channelid;
    @SerializedName("times")
    public int times;
    @SerializedName("tips")
    public String tips;
    @SerializedName("tips_two")
    public String tips_two;
    @SerializedName("status")
    public String status;

    public EndCallTipsMsg() {
        super(CustomMsgType.END_CALL_TIPS);
    }
}
