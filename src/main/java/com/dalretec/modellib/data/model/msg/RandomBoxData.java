package com.dalretec.modellib.data.model.msg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The data of a prize box message ("random_box"): the box and its kind, "1" fine, "2" rare,
 * anything else epic.
 */
public class RandomBoxData implements Serializable {

    @SerializedName("boxid")
    public String boxid;

    @SerializedName("type")
    public String type;
}
