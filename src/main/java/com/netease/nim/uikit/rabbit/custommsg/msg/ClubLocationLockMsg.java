package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * A club room seat was locked.
 */
public class ClubLocationLockMsg extends BaseCustomMsg {
    @SerializedName("roomId")
    public String roomId;
    @SerializedName("msg")
    public String msg;

    public ClubLocationLockMsg() {
        super(CustomMsgType.CLUB_LOCATION_LOCK);
    }
}
