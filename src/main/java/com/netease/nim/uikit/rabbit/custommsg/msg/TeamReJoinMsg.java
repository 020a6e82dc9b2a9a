package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * The user dropped out of a room abnormally and has to join again.
 */
public class TeamReJoinMsg extends BaseCustomMsg {
    @SerializedName("msgroomid")
    public String msgroomid;

    public TeamReJoinMsg() {
        super(CustomMsgType.KICK_RECONECTION);
    }
}
