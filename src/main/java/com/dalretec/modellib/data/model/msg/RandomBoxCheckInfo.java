package com.dalretec.modellib.data.model.msg;

import com.google.gson.annotations.SerializedName;

/**
 * Whether a prize box can be opened: status "0" it can, "1" it is already opened; msg says why
 * not.
 */
public class RandomBoxCheckInfo {

    @SerializedName("status")
    public String status;

    @SerializedName("msg")
    public String msg;
}
