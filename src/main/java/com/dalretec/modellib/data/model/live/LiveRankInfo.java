package com.dalretec.modellib.data.model.live;

import com.google.gson.annotations.SerializedName;

/**
 * A row of a room's rank, online, link or controller list.
 */
public class LiveRankInfo {

    @SerializedName("userid")
    public String userid;

    /**
     * The user's voice id in the room's audio channel.
     */
    @SerializedName("voice_id")
    public String voiceId;

    /**
     * Link state in the link list: 2 means the user asks to link and may be accepted.
     */
    @SerializedName("isconnection")
    public int isconnection;
}
