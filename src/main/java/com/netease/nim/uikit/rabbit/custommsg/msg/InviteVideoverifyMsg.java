package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * Invites the user to verify by video.
 */
public class InviteVideoverifyMsg extends BaseCustomMsg {
    @SerializedName("userid")
    public String userid;

    public InviteVideoverifyMsg() {
        super(CustomMsgType.INVITE_VIDEOVERIFY);
    }
}
