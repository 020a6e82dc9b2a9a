package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A gift a user has received, with how many of it.
 */
public class MyGift {

    @SerializedName("name")
    public String name;

    @SerializedName("image")
    public String image;

    @SerializedName("num")
    public int num;
}
