package com.dalretec.modellib.data.model.msg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A prize found in an opened prize box.
 */
public class RandomBoxPrizeData implements Serializable {

    @SerializedName("name")
    public String name;

    @SerializedName("img")
    public String img;
}
