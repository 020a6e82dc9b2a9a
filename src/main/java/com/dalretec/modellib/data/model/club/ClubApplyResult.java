package com.dalretec.modellib.data.model.club;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The pending applications of a club.
 */
public class ClubApplyResult {

    @SerializedName("apply_info_list")
    public List<ClubApplyInfo> applyInfoList;
}
