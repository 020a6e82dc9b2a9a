package com.dalretec.modellib.data.model.live;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What the rank lists and the user card need to know about the room they are opened from. It is
 * passed to dialogs in a Bundle, hence Serializable.
 */
public class LiveCommonInfo implements Serializable {

    /**
     * The room's id on the server.
     */
    @SerializedName("roomid")
    public String roomId;

    /**
     * The live broadcast's id.
     */
    @SerializedName("ID")
    public String ID;

    /**
     * Id of the room's IM team (chat room).
     */
    @SerializedName("msgroomid")
    public String msgroomId;

    /**
     * The host's user id.
     */
    @SerializedName("userid")
    public String userid;

    /**
     * "host_video", "voice", ...
     */
    @SerializedName("live_category")
    public String live_category;

    /**
     * The viewer's role in the room, one of LiveRoleEnum's roles.
     */
    @SerializedName("role")
    public String role;
}
