package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * One action of a room manager's menu on a user: its label and the tag run once the manager
 * confirms.
 */
public class ManagerMenuItemInfo {

    @SerializedName("label")
    public String label;

    @SerializedName("target")
    public String target;
}
