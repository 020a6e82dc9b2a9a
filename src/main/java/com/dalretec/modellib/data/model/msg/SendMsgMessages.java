package com.dalretec.modellib.data.model.msg;

import com.google.gson.annotations.SerializedName;

/**
 * Input hints sent back after a room message: the hint for a barrage and for a pinned message.
 */
public class SendMsgMessages {

    @SerializedName("chat_screen")
    public String chat_screen;

    @SerializedName("chat_top")
    public String chat_top;
}
