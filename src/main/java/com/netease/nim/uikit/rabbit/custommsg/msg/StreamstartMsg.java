package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * A call connected.
 */
public class StreamstartMsg extends BaseCustomMsg {
    @SerializedName("called_userid")
    public String called_userid;
    @SerializedName("caller_userid")
    public String caller_userid;
    @SerializedName("channelid")
    public String channelid;
    @SerializedName("streamtype")
    public String streamtype;

    public StreamstartMsg() {
        super(CustomMsgType.STREAMSTART);
    }
}
