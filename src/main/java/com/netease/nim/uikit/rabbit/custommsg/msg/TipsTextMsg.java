package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * A centred tip line. isLocalReport marks the local "report" tip.
 */
public class TipsTextMsg extends BaseCustomMsg {
    @SerializedName("msg")
    public String msg;
    @SerializedName("isLocalReport")
    public boolean isLocalReport;

    public TipsTextMsg() {
        super(CustomMsgType.TIPS_TEXT);
    }
}
