package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;
import com.dalretec.modellib.data.model.ButtonInfo;

/**
 * The club room was closed by its owner; code 200/201 toast content, otherwise a dialog with button.
 */
public class ClubAutoBrokenMsg extends BaseCustomMsg {
    @SerializedName("code")
    public String code;
    @SerializedName("content")
    public String content;
    @SerializedName("button")
    public ButtonInfo button;

    public ClubAutoBrokenMsg() {
        super(CustomMsgType.CLUB_AUTO_BROKEN);
    }
}
