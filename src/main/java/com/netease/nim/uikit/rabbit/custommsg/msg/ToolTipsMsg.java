package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * Red dot for new post activity: who, what and how many.
 */
public class ToolTipsMsg extends BaseCustomMsg {
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("content")
    public String content;
    @SerializedName("number")
    public int number;

    public ToolTipsMsg() {
        super(CustomMsgType.TOOLTIP_DOT);
    }
}
