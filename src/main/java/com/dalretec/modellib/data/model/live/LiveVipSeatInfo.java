package com.dalretec.modellib.data.model.live;

import com.dalretec.modellib.data.model.MsgUserInfo;
import com.google.gson.annotations.SerializedName;

/**
 * One of a room's top (guest) seats. profile is the seated user, null when the seat is empty;
 * uid is the seat user's id in the audio channel, 0 when empty.
 */
public class LiveVipSeatInfo {

    @SerializedName("uid")
    public int uid;

    @SerializedName("profile")
    public MsgUserInfo profile;
}
