package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the pre-pay check of a web payment: the page shown when the payment can't go on.
 */
public class PrePayResult {

    @SerializedName("url")
    public String url;
}
