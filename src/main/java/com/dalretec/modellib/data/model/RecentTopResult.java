package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the message list header request: the rows shown above the recent conversations.
 */
public class RecentTopResult {

    @SerializedName("list")
    public List<RecentHeaderInfo> list;
}
