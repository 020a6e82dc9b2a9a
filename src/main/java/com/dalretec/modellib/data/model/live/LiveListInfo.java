package com.dalretec.modellib.data.model.live;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A room's card in the live list.
 */
public class LiveListInfo {

    @SerializedName("roomname")
    public String roomname;

    /**
     * The card's background picture.
     */
    @SerializedName("avatar")
    public String avatar;

    /**
     * Users online, as text.
     */
    @SerializedName("usernum")
    public String usernum;

    /**
     * "host_video" or "voice".
     */
    @SerializedName("live_category")
    public String live_category;

    /**
     * Picture urls of the icons at the card's right.
     */
    @SerializedName("right_icons")
    public List<String> right_icons;

    /**
     * Users on the room's seats.
     */
    @SerializedName("con_list")
    public List<LiveListHostInfo> con_list;
}
