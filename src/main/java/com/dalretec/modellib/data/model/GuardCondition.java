package com.dalretec.modellib.data.model;

import com.dalretec.modellib.data.model.gift.Gift;
import com.google.gson.annotations.SerializedName;

/**
 * What it takes to guard a user: giftNum of gift, and the texts of the guard dialog.
 */
public class GuardCondition {

    @SerializedName("title")
    public String title;

    @SerializedName("subtitle")
    public String subtitle;

    @SerializedName("description")
    public String description;

    /**
     * Current guard score, as display text.
     */
    @SerializedName("guardscore")
    public String guardscore;

    @SerializedName("gift")
    public Gift gift;

    @SerializedName("giftNum")
    public int giftNum;
}
