package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of sending a red packet to a group: the packet, which the sender's chat stores as a local
 * message. Handed back from the send dialog as an intent extra.
 */
public class RedPacketInfo implements Serializable {

    @SerializedName("redpacket")
    public UserUpdateResp.Redpacket redpacket;
}
