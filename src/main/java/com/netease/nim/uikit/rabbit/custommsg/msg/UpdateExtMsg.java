package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * Changed extension data of a user.
 */
public class UpdateExtMsg extends BaseCustomMsg {
    @SerializedName("userid")
    public String userid;

    public UpdateExtMsg() {
        super(CustomMsgType.UPDATE_EX);
    }
}
