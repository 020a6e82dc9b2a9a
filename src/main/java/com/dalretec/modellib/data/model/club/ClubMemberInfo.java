package com.dalretec.modellib.data.model.club;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A member of a club. The member grid also holds two local tiles that are not members: showType
 * 1 (add) and 2 (remove); real members have showType 0.
 */
public class ClubMemberInfo {

    @SerializedName("userid")
    public String userid;

    @SerializedName("roomid")
    public String roomid;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("signtext")
    public String signtext;

    /**
     * "1" for the club's owner.
     */
    @SerializedName("isowner")
    public String isowner;

    /**
     * Keys of the icon table (IconsUtil) shown beside the name.
     */
    @SerializedName("icons")
    public List<String> icons;

    /**
     * 0 a member, 1 the add tile, 2 the remove tile. Local only.
     */
    public int showType;

    /**
     * Picked in the remove list. Local only.
     */
    public boolean selected;

    public ClubMemberInfo() {
    }

    public ClubMemberInfo(int showType) {
        this.showType = showType;
    }
}
