package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * A post shared into a chat: its cover picture, text, video and author.
 */
public class BlogChatMsg extends BaseCustomMsg {
    @SerializedName("userid")
    public String userid;
    @SerializedName("username")
    public String username;
    @SerializedName("description")
    public String description;
    @SerializedName("pictures")
    public String pictures;
    @SerializedName("video_url")
    public String video_url;

    public BlogChatMsg() {
        super(CustomMsgType.CHAT_BLOG);
    }
}
