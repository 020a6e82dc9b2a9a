package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * Warning marquee: msg in color on bgcolor with the given opacity (0..1).
 */
public class LiveWarnMsg extends BaseCustomMsg {
    @SerializedName("msg")
    public String msg;
    @SerializedName("color")
    public String color;
    @SerializedName("bgcolor")
    public String bgcolor;
    @SerializedName("opacity")
    public float opacity;

    public LiveWarnMsg() {
        super(CustomMsgType.LIVE_WARNING);
    }
}
