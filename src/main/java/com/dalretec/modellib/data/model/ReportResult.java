package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A plain answer carrying the message shown to the user.
 */
public class ReportResult {

    @SerializedName("info")
    public String info;
}
