package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;
import com.dalretec.modellib.data.model.MsgUserInfo;

/**
 * Invitation to a fast video match.
 */
public class FastVideoInviteMsg extends BaseCustomMsg {
    @SerializedName("channelid")
    public String channelid;
    @SerializedName("type")
    public String type;
    @SerializedName("room_name")
    public String room_name;
    @SerializedName("caller")
    public MsgUserInfo caller;

    public FastVideoInviteMsg() {
        super(CustomMsgType.FAST_VIDEO_INVITE);
    }
}
