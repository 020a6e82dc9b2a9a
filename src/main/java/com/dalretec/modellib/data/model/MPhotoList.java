package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's album photos, in order.
 */
public class MPhotoList {

    @SerializedName("data")
    public List<Plist> data;
}
