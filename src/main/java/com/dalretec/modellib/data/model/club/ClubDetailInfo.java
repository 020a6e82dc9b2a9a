package com.dalretec.modellib.data.model.club;

import com.google.gson.annotations.SerializedName;

/**
 * A club's profile as shown on its info page.
 */
public class ClubDetailInfo {

    /**
     * The owner's user id.
     */
    @SerializedName("userid")
    public String userid;

    @SerializedName("room_name")
    public String room_name;

    @SerializedName("image")
    public String image;

    /**
     * The club's introduction.
     */
    @SerializedName("notice")
    public String notice;

    @SerializedName("level_info")
    public LevelInfo level_info;

    /**
     * The club's level: level_icon is a key of the icon table (IconsUtil), level_text describes
     * it.
     */
    public static class LevelInfo {

        @SerializedName("level_icon")
        public String level_icon;

        @SerializedName("level_text")
        public String level_text;
    }
}
