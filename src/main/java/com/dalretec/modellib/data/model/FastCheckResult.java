package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a fast match check: the room to match in and the user's accept state ("1" takes
 * match invites).
 */
public class FastCheckResult {

    @SerializedName("roomName")
    public String roomName;

    @SerializedName("state")
    public String state;
}
