package com.dalretec.modellib.data.model.live;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the users online in a room.
 */
public class LiveOnlineResult {

    @SerializedName("rank_info")
    public List<LiveRankInfo> rankInfo;
}
