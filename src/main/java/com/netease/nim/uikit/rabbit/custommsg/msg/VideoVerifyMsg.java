package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * Result of the video verification: status 1 passed.
 */
public class VideoVerifyMsg extends BaseCustomMsg {
    @SerializedName("status")
    public int status;

    public VideoVerifyMsg() {
        super(CustomMsgType.VIDEO_VERIFY);
    }
}
