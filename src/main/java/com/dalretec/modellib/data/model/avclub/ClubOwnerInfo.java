package com.dalretec.modellib.data.model.avclub;

import com.google.gson.annotations.SerializedName;

/**
 * The owner (host) of a club room, as sent in the room's session data.
 */
public class ClubOwnerInfo {

    @SerializedName("userid")
    public String userid;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("avatar")
    public String avatar;

    /**
     * 1 male, 2 female.
     */
    @SerializedName("gender")
    public int gender;
}
