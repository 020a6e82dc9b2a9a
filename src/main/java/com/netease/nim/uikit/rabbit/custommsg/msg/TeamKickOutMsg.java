package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Users were put out of a room.
 */
public class TeamKickOutMsg extends BaseCustomMsg {
    @SerializedName("msgroomid")
    public String msgroomid;
    @SerializedName("userids")
    public List<String> userids;
    @SerializedName("msg")
    public String msg;

    public TeamKickOutMsg() {
        super(CustomMsgType.KICK_OUT_ROOM);
    }
}
