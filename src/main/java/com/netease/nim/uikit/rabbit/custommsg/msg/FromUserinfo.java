/*
 * Holds a compact copy of the sender's profile fields for embedding in message JSON; the field
 * names are fixed by the SerializedName annotations.
 */
package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;
import com.dalretec.modellib.data.model.UserInfo;

import java.io.Serializable;

public class FromUserinfo implements Serializable {
    @SerializedName("gender")
    public int gender;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("userid")
    public String userid;
    @SerializedName("vip")
    public int vip;
    @SerializedName("wealth")
    public int wealth;

    /**
     * userInfo must be non-null. When tuhao is null, wealth stays 0; otherwise it takes
     * tuhao.level.
     */
    public static FromUserinfo from(UserInfo userInfo) {
        FromUserinfo msgUserInfo = new FromUserinfo();
        msgUserInfo.gender = userInfo.gender;
        msgUserInfo.nickname = userInfo.nickname;
        msgUserInfo.userid = userInfo.userid;
        msgUserInfo.vip = userInfo.vip;
        if (userInfo.tuhao != null) {
            msgUserInfo.wealth = userInfo.tuhao.level;
        }
        return msgUserInfo;
    }
}
