package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * A picture in a chat.
 */
public class PicChatMsg extends BaseCustomMsg {
    @SerializedName("pic_url")
    public String pic_url;

    public PicChatMsg() {
        super(CustomMsgType.CHAT_PIC);
    }
}
