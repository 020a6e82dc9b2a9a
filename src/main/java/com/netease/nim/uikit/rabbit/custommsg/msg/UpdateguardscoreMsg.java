package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * Changed guard score during a call.
 */
public class UpdateguardscoreMsg extends BaseCustomMsg {
    @SerializedName("guardscore")
    public int guardscore;

    public UpdateguardscoreMsg() {
        super(CustomMsgType.UPDATE_GUARD_SCORE);
    }
}
