package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A user as the WeChat user info request returns it; errcode is 0 on success.
 */
public class WXUserInfo extends TPUserInfo {

    @SerializedName("errcode")
    public int errcode;

    @SerializedName("errmsg")
    public String errmsg;

    @SerializedName("openid")
    public String openid;

    @SerializedName("unionid")
    public String unionid;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("headimgurl")
    public String headimgurl;
}
