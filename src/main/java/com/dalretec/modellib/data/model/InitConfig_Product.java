package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A product as the init config lists it; Product.from turns it into a Product.
 */
public class InitConfig_Product {

    @SerializedName("id")
    public String id;

    @SerializedName("icon")
    public String icon;

    @SerializedName("appstore_buyid")
    public String appstoreBuyid;

    @SerializedName("pay_modes")
    public String payModes;

    @SerializedName("title")
    public String title;

    @SerializedName("title_color")
    public String titleColor;

    @SerializedName("subtitle")
    public String subtitle;

    @SerializedName("subtitle_color")
    public String subtitleColor;

    @SerializedName("description")
    public String description;

    @SerializedName("price")
    public String price;

    @SerializedName("price_text")
    public String priceText;

    @SerializedName("currency")
    public String currency;
}
