package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * The user was muted in a club room.
 */
public class ClubCloseMicMsg extends BaseCustomMsg {
    @SerializedName("roomId")
    public String roomId;
    @SerializedName("msg")
    public String msg;

    public ClubCloseMicMsg() {
        super(CustomMsgType.CLUB_CLOSE_MIC);
    }
}
