package com.dalretec.modellib.data.model.msg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The data of a club invitation message ("invite_club"): the club's picture, a title, a text and
 * the tag that opens the club.
 */
public class ClubInviteData implements Serializable {

    @SerializedName("title")
    public String title;

    @SerializedName("describe")
    public String describe;

    @SerializedName("club_avatar")
    public String club_avatar;

    @SerializedName("target")
    public String target;
}
