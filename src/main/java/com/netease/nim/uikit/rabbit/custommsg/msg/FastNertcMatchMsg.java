package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * Which call stack a fast match uses ("2.0" is NERTC).
 */
public class FastNertcMatchMsg extends BaseCustomMsg {
    @SerializedName("audio_edition")
    public String audio_edition;

    public FastNertcMatchMsg() {
        super(CustomMsgType.SUPEI_AUDIO_EDITION);
    }
}
