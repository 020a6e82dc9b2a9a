package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * Asks the user to verify the identity card.
 */
public class UserCardVerifyMsg extends BaseCustomMsg {
    @SerializedName("name")
    public String name;
    @SerializedName("id_card")
    public String id_card;

    public UserCardVerifyMsg() {
        super(CustomMsgType.USER_CARD_VERIFY);
    }
}
