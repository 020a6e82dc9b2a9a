package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;
import com.dalretec.modellib.data.model.MsgUserInfo;

/**
 * A text line sent during a call.
 */
public class VideoTextMsg extends BaseCustomMsg {
    @SerializedName("from")
    public String from;
    @SerializedName("to")
    public String to;
    @SerializedName("msg")
    public String msg;
    @SerializedName("msgUserInfo")
    public MsgUserInfo msgUserInfo;

    public VideoTextMsg() {
        super(CustomMsgType.VIDEOTEXT);
    }
}
