package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * Scene message telling the server the user left a chat room.
 */
public class ChatRoomQuitMsg extends BaseCustomMsg {
    @SerializedName("roomId")
    public String roomId;
    @SerializedName("streams_id")
    public String streams_id;

    public ChatRoomQuitMsg() {
        super(CustomMsgType.CHAT_ROOM_QUIT);
    }
}
