package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * An order placed for a product: the signed order string for Alipay, or the arguments of a WeChat
 * pay request.
 */
public class Order {

    @SerializedName("alipay_sign")
    public String alipaySign;

    @SerializedName("wxpay_args")
    public WxpayArgs wxpayArgs;
}
