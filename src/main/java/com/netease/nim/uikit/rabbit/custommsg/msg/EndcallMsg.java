package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * The server ended the call; code 501 means the balance ran out.
 */
public class EndcallMsg extends BaseCustomMsg {
    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;

    public EndcallMsg() {
        super(CustomMsgType.END_CALL);
    }
}
