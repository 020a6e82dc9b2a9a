package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * Text with markup tags.
 */
public class RichTextMsg extends BaseCustomMsg {
    @SerializedName("msg")
    public String msg;

    public RichTextMsg() {
        super(CustomMsgType.RICH_TEXT);
    }
}
