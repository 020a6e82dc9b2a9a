package com.dalretec.modellib.data.model.live;

import com.google.gson.annotations.SerializedName;

/**
 * A user on a seat of a room, as shown on the room's card in the live list.
 */
public class LiveListHostInfo {

    @SerializedName("avatar")
    public String avatar;
}
