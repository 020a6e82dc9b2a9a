package com.dalretec.modellib.data.model.avclub;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to accepting or refusing a club invitation or join application. target is a tag the
 * client may follow next (for example the club room); it can be empty.
 */
public class ClubInviteOptionInfo {

    @SerializedName("target")
    public String target;
}
