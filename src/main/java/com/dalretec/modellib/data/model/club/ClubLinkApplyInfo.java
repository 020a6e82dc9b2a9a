package com.dalretec.modellib.data.model.club;

import com.google.gson.annotations.SerializedName;

/**
 * A request to join the voice link of a club room.
 */
public class ClubLinkApplyInfo {

    @SerializedName("userid")
    public String userid;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("avatar")
    public String avatar;

    /**
     * "vip_audio" for a guest seat, anything else for a plain voice link.
     */
    @SerializedName("connect_type")
    public String connect_type;

    /**
     * Seat number asked for; empty when none.
     */
    @SerializedName("location")
    public String location;
}
