package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Result of opening a red packet: the amount got, or (with no amount) the text saying why not,
 * and the button of the packet dialog.
 */
public class RedpacketMoney {

    @SerializedName("money")
    public String money;

    @SerializedName("content")
    public String content;

    @SerializedName("button")
    public ButtonInfo button;
}
