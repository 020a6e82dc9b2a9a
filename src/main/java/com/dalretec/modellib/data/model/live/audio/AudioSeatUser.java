package com.dalretec.modellib.data.model.live.audio;

import com.google.gson.annotations.SerializedName;

/**
 * The user on a voice seat (AudioSeatInfo.seatUser).
 */
public class AudioSeatUser {

    @SerializedName("avatar")
    public String avatar;
}
