package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A post topic shown as a "#name" chip on the home screen.
 */
public class TopicInfo {

    @SerializedName("name")
    public String name;

    /**
     * Background of the chip, 1 to 4; any other value keeps the layout's.
     */
    @SerializedName("textBg")
    public int textBg;
}
