package com.dalretec.modellib.data.model.live;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What sharing a room sends: title, text, picture and link. Passed to the share dialog in a
 * Bundle.
 */
public class LiveShareInfo implements Serializable {

    @SerializedName("title")
    public String title;

    @SerializedName("body")
    public String body;

    @SerializedName("imgurl")
    public String imgurl;

    @SerializedName("url")
    public String url;
}
