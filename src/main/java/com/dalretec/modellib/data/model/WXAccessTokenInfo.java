package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the WeChat access token request; errcode is 0 on success.
 */
public class WXAccessTokenInfo {

    @SerializedName("errcode")
    public int errcode;

    @SerializedName("errmsg")
    public String errmsg;

    @SerializedName("access_token")
    public String accessToken;

    @SerializedName("openid")
    public String openid;
}
