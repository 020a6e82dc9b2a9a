package com.dalretec.modellib.data.model.live;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a rank, link or controller list.
 */
public class LiveRankResult {

    @SerializedName("data")
    public List<LiveRankInfo> data;
}
