package com.dalretec.modellib.data.model.dynamic;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to opening or unlocking a post: the post with its current counters.
 */
public class DynamicDetailModel {

    @SerializedName("blog")
    public DynamicModel blog;
}
