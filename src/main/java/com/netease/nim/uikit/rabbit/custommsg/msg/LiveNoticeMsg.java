package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * Room notice line: msg in color, linking to href.
 */
public class LiveNoticeMsg extends BaseCustomMsg {
    @SerializedName("msg")
    public String msg;
    @SerializedName("color")
    public String color;
    @SerializedName("href")
    public String href;

    public LiveNoticeMsg() {
        super(CustomMsgType.LIVE_NOTICE);
    }
}
