package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The arguments of a WeChat pay request, copied one for one into the SDK's PayReq.
 */
public class WxpayArgs implements Serializable {

    @SerializedName("appid")
    public String appid;

    @SerializedName("partnerid")
    public String partnerid;

    @SerializedName("prepayid")
    public String prepayid;

    /**
     * The "package" value ("Sign=WXPay"); package is a Java keyword.
     */
    @SerializedName("package")
    public String packageX;

    @SerializedName("noncestr")
    public String noncestr;

    @SerializedName("timestamp")
    public String timestamp;

    @SerializedName("sign")
    public String sign;
}
