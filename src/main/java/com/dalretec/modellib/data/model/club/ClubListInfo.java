package com.dalretec.modellib.data.model.club;

import com.google.gson.annotations.SerializedName;

/**
 * A club in the club list. nimContent, nimUnread and time are not sent by the server: the list
 * fills them from the club's recent IM session.
 */
public class ClubListInfo {

    @SerializedName("roomid")
    public String roomid;

    @SerializedName("room_name")
    public String room_name;

    @SerializedName("image")
    public String image;

    /**
     * Line under the name; when empty the last message is shown instead.
     */
    @SerializedName("subtitle")
    public String subtitle;

    /**
     * Number of members, as text.
     */
    @SerializedName("headcount")
    public String headcount;

    /**
     * Tag opened when the club is tapped.
     */
    @SerializedName("target")
    public String target;

    /**
     * Digest of the last message of the club's session.
     */
    public String nimContent;

    public int nimUnread;

    /**
     * Time of the last message in milliseconds; 0 when there is none.
     */
    public long time;
}
