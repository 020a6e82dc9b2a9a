package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The charge activity ad of the recharge screens.
 */
public class ChargeAdEntity {

    @SerializedName("ad")
    public Ad ad;

    /**
     * The ad picture and the page it opens; it is shown only when is_show is "1".
     */
    public static class Ad {

        @SerializedName("image")
        public String image;

        @SerializedName("url")
        public String url;

        @SerializedName("is_show")
        public String is_show;
    }
}
