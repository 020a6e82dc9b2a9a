package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;
import com.dalretec.modellib.data.model.UserUpdateResp;

/**
 * A red packet: its id, the scene it was sent in, the sender and the amount.
 */
public class RedPacketMsg extends BaseCustomMsg {

    @SerializedName("redpacketId")
    public String redpacketId;

    @SerializedName("scene")
    public String scene;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("money")
    public String money;

    @SerializedName("description")
    public String description;

    public RedPacketMsg() {
        super(CustomMsgType.REDPACKET_NORMAL);
    }

    /**
     * The red packet as the red packet dialog shows it.
     */
    public UserUpdateResp.Redpacket toRedpacket() {
        UserUpdateResp.Redpacket redpacket = new UserUpdateResp.Redpacket();
        redpacket.redpacketId = redpacketId;
        redpacket.nickname = nickname;
        redpacket.avatar = avatar;
        redpacket.money = money;
        redpacket.description = description;
        return redpacket;
    }
}
