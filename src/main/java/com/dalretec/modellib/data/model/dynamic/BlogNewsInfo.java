package com.dalretec.modellib.data.model.dynamic;

import com.google.gson.annotations.SerializedName;

/**
 * An interaction reminder: someone (userid) acted on one of my posts (blogid).
 */
public class BlogNewsInfo {

    @SerializedName("blogid")
    public String blogid;

    @SerializedName("userid")
    public String userid;
}
