package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A user in a red packet's detail: the sender (with the packet's remark, amount text and summary)
 * or one of those who grabbed it (with the coins and time).
 */
public class RedPacketDetailUser {

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("remark")
    public String remark;

    /**
     * The amount line of the sender's header; empty hides it.
     */
    @SerializedName("pactext")
    public String pactext;

    /**
     * Summary of the packet, e.g. how many of it were grabbed.
     */
    @SerializedName("description")
    public String description;

    @SerializedName("goldnum")
    public String goldnum;

    @SerializedName("updatetime")
    public String updatetime;

    /**
     * 1 marks the one who grabbed the most.
     */
    @SerializedName("isoptimal")
    public int isoptimal;
}
