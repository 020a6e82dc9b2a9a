package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A message with one action button, shown as a hint dialog.
 */
public class ErrorButtonInfo implements Serializable {

    @SerializedName("content")
    public String content;

    @SerializedName("button")
    public ButtonInfo button;
}
