package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A saved phrase of the user: text, voice or photo. For a voice phrase url is the audio file and
 * content its length in milliseconds; for a photo url is the picture.
 */
public class FullLanguge {

    @SerializedName("id")
    public String id;

    @SerializedName("content")
    public String content;

    @SerializedName("url")
    public String url;

    /**
     * "image" for a photo.
     */
    @SerializedName("mediatype")
    public String mediatype;

    /**
     * "1" while a voice phrase has not been played yet, "2" after.
     */
    @SerializedName("status")
    public String status;

    /**
     * "1" when the user may delete the phrase.
     */
    @SerializedName("delete")
    public String delete;
}
