package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * A tip line with a link.
 */
public class TipsUrlTextMsg extends BaseCustomMsg {
    @SerializedName("msg")
    public String msg;
    @SerializedName("url")
    public String url;

    public TipsUrlTextMsg() {
        super(CustomMsgType.TIPS_URL_TEXT);
    }
}
