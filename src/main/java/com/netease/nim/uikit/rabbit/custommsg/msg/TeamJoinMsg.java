package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;
import com.dalretec.modellib.data.model.msg.NimMsgUserInfo;

/**
 * A user joined a room.
 */
public class TeamJoinMsg extends BaseCustomMsg {
    @SerializedName("userinfo")
    public NimMsgUserInfo userinfo;
    @SerializedName("scene_type")
    public int scene_type;

    public TeamJoinMsg() {
        super(CustomMsgType.CHATROOM_JOIN);
    }
}
