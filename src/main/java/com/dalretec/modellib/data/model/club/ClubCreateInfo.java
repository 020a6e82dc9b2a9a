package com.dalretec.modellib.data.model.club;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to creating a club: the new club's room id, which is also its team id.
 */
public class ClubCreateInfo {

    @SerializedName("roomid")
    public String roomid;
}
