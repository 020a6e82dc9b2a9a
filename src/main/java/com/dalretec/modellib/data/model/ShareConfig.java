package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * What a share tag shares: an image, and the WeChat app it is shared through.
 */
public class ShareConfig {

    /**
     * URL of the image; replaced by the local file once downloaded.
     */
    @SerializedName("image")
    public String image;

    /**
     * Absent when sharing to WeChat is not offered.
     */
    @SerializedName("weixin")
    public Weixin weixin;

    public static class Weixin {

        @SerializedName("appid")
        public String appid;
    }
}
