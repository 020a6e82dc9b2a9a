package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Outcome of a face verification: the face picture taken, empty when the verification failed.
 */
public class FaceSignResult {

    @SerializedName("img")
    public String img;
}
