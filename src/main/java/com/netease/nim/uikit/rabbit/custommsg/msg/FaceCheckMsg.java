package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * A face check failed during a call; msg is shown in the popup.
 */
public class FaceCheckMsg extends BaseCustomMsg {
    @SerializedName("msg")
    public String msg;

    public FaceCheckMsg() {
        super(CustomMsgType.NO_FACE_FREE_CALL);
    }
}
