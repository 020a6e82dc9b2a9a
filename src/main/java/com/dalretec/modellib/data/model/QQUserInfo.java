package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A user as QQ sign-in returns it.
 */
public class QQUserInfo extends TPUserInfo {

    @SerializedName("openid")
    public String openid;

    @SerializedName("unionid")
    public String unionid;

    @SerializedName("nickname")
    public String nickname;

    /**
     * The 100x100 avatar.
     */
    @SerializedName("figureurl_qq_2")
    public String figureurlQq2;
}
