package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;
import com.dalretec.modellib.data.model.MsgUserInfo;

/**
 * A dice roll: the point, who rolled it and whether its animation was shown.
 */
public class LiveDiceMsg extends BaseCustomMsg {
    @SerializedName("from")
    public String from;
    @SerializedName("to")
    public String to;
    @SerializedName("msg")
    public String msg;
    @SerializedName("dicePoint")
    public int dicePoint;
    @SerializedName("fromUser")
    public MsgUserInfo fromUser;
    /**
     * Local flag: the roll animation was shown once. Not part of the JSON.
     */
    public transient boolean isShown;

    public LiveDiceMsg() {
        super(CustomMsgType.LIVE_DICE);
    }
}
