package com.dalretec.modellib.data.model.avclub;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A club's notice: a title, a text and an optional picture. It arrives from the server or in an
 * "update_notice" push, and a local preview is built from the edit form, where image is a local
 * file path.
 */
public class ClubNoticeInfo implements Serializable {

    @SerializedName("title")
    public String title;

    @SerializedName("desc")
    public String desc;

    @SerializedName("image")
    public String image;
}
