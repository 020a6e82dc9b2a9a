package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Two users became guards of each other: both users with their guard scores, a message and tips.
 */
public class GuardMsg extends BaseCustomMsg {

    @SerializedName("user1")
    public GuardUser user1;

    @SerializedName("user2")
    public GuardUser user2;

    @SerializedName("msg")
    public String msg;

    @SerializedName("tips")
    public String tips;

    public GuardMsg() {
        super(CustomMsgType.GUARD);
    }

    public static class GuardUser implements Serializable {
        @SerializedName("userid")
        public String userid;

        @SerializedName("nickname")
        public String nickname;

        @SerializedName("avatar")
        public String avatar;

        @SerializedName("guardscore")
        public int guardscore;
    }
}
