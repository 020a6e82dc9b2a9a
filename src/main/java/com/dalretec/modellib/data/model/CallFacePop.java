package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Text of the popup shown to the callee when no face is seen in the call.
 */
public class CallFacePop {

    @SerializedName("title")
    public String title;

    @SerializedName("copywriting")
    public String copywriting;
}
