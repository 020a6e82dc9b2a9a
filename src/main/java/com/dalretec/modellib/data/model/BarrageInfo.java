package com.dalretec.modellib.data.model;

import com.dalretec.modellib.data.model.gift.GiftInMsg;
import com.google.gson.annotations.SerializedName;

/**
 * One barrage line. A gift line (isGift) names the receiver and the gift; any other line shows
 * title and an HTML subtitle with the sender's avatar.
 */
public class BarrageInfo {

    @SerializedName("isGift")
    public boolean isGift;

    @SerializedName("title")
    public String title;

    @SerializedName("title_color")
    public String title_color;

    @SerializedName("subtitle")
    public String subtitle;

    @SerializedName("subtitle_color")
    public String subtitle_color;

    @SerializedName("avatar")
    public String avatar;

    /**
     * Extra picture drawn at the end of the line.
     */
    @SerializedName("ext_image")
    public String ext_image;

    /**
     * Background colour; empty uses the default background.
     */
    @SerializedName("bgcolor")
    public String bgcolor;

    /**
     * Transparency of the background: 0 opaque, 1 invisible.
     */
    @SerializedName("opacity")
    public float opacity;

    @SerializedName("gift")
    public GiftInMsg gift;

    @SerializedName("from_userinfo")
    public MsgUserInfo from_userinfo;

    @SerializedName("to_userinfo")
    public MsgUserInfo to_userinfo;
}
