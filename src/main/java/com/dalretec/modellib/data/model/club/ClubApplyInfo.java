package com.dalretec.modellib.data.model.club;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One application to join a club, shown to the club's managers.
 */
public class ClubApplyInfo {

    /**
     * Id the accept/refuse answer is sent for.
     */
    @SerializedName("apply_id")
    public String applyId;

    @SerializedName("userid")
    public String userid;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("describe")
    public String describe;

    /**
     * Keys of the icon table (IconsUtil) shown beside the name.
     */
    @SerializedName("icons")
    public List<String> icons;

    /**
     * "0" waiting, "1" accepted, "2" refused. The list sets it locally after an answer.
     */
    @SerializedName("invite_status")
    public String invite_status;
}
