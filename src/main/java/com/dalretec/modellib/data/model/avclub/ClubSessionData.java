package com.dalretec.modellib.data.model.avclub;

import com.google.gson.annotations.SerializedName;

/**
 * Live data of a club room once its chat is ready: the owner and the club's level.
 */
public class ClubSessionData {

    @SerializedName("owner_info")
    public ClubOwnerInfo ownerInfo;

    @SerializedName("level_info")
    public LevelInfo level_info;

    /**
     * The club's level: level_icon is a key of the icon table (IconsUtil), grade the club's points
     * as text.
     */
    public static class LevelInfo {

        @SerializedName("level_icon")
        public String level_icon;

        @SerializedName("grade")
        public String grade;
    }
}
