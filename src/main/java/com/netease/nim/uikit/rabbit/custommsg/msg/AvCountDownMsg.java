package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;
import com.dalretec.modellib.data.model.ButtonInfo;

/**
 * Countdown popup during a call: shows content with a button, closing the call after time seconds.
 */
public class AvCountDownMsg extends BaseCustomMsg {
    @SerializedName("channelid")
    public long channelid;
    @SerializedName("content")
    public String content;
    @SerializedName("time")
    public int time;
    @SerializedName("button")
    public ButtonInfo button;

    public AvCountDownMsg() {
        super(CustomMsgType.COUNT_DOWN);
    }
}
