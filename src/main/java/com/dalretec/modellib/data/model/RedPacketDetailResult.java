package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The detail of a red packet: its sender and the users who grabbed it.
 */
public class RedPacketDetailResult {

    @SerializedName("userinfo")
    public RedPacketDetailUser userinfo;

    @SerializedName("list")
    public List<RedPacketDetailUser> list;
}
