package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * Full screen broadcast: target is the page to load.
 */
public class FullScreenMsg extends BaseCustomMsg {
    @SerializedName("target")
    public String target;

    public FullScreenMsg() {
        super(CustomMsgType.FULLSCREEN);
    }
}
