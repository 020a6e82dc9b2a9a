package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A user recommended on the call summary; tapping it opens url.
 */
public class AvEndRecommend {

    @SerializedName("url")
    public String url;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("video")
    public String video;
}
