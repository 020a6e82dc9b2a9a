package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One user of the video chat feed: the video that plays, the cover, badges and call price, and the
 * user's profile.
 */
public class UserVideoEntity {

    @SerializedName("userid")
    public String userid;

    @SerializedName("userinfo")
    public UserInfo userinfo;

    /**
     * URL of the video played for the user.
     */
    @SerializedName("new_iconurl")
    public String new_iconurl;

    /**
     * Cover shown until the video plays.
     */
    @SerializedName("video_pictures")
    public String video_pictures;

    @SerializedName("video_rate_text")
    public String video_rate_text;

    @SerializedName("tag")
    public List<IconInfo> tag;

    @SerializedName("online_tags")
    public IconInfo online_tags;

    /**
     * 1 when the viewer follows the user; set to 1 locally after following.
     */
    @SerializedName("isfollowed")
    public int isfollowed;
}
