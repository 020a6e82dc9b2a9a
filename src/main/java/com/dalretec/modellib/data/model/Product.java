/*
 * Holds one purchasable item as a serializable Realm object that Gson fills from the JSON keys in
 * its annotations. The twelve-argument constructor copies display and price fields. from builds a
 * Product out of an InitConfig_Product by passing that object's fields through this constructor.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

public class Product extends RealmObject implements Serializable {
    @SerializedName("cou_id")
    public String cou_id; // ohterUserId  超值特权必填字段

    /**
     * 商品 id
     */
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

    @SerializedName("target")
    public String target;

    /**
     * Price and its display text are kept as strings, so any arithmetic needs the caller to parse
     * them first.
     */
    @SerializedName("price")
    public String price;

    @SerializedName("price_text")
    public String priceText;

    @SerializedName("currency")
    public String currency;
    /**
     * 是否可用
     * "usable":"1",
     */
    @SerializedName("usable")
    public String usable;

    public Product() {
    }

    /**
     * Sets every field except cou_id, target and usable, which stay null.
     */
    public Product(String id, String icon, String appstoreBuyid, String payModes, String title, String titleColor, String subtitle, String subtitleColor, String description, String price, String priceText, String currency) {
        this.id = id;
        this.icon = icon;
        this.appstoreBuyid = appstoreBuyid;
        this.payModes = payModes;
        this.title = title;
        this.titleColor = titleColor;
        this.subtitle = subtitle;
        this.subtitleColor = subtitleColor;
        this.description = description;
        this.price = price;
        this.priceText = priceText;
        this.currency = currency;
    }

    /**
     * Copies the fields one to one except title, which becomes title and subtitle joined with no
     * separator: "VIP" and " Month" give "VIP Month". Subtitle is still passed on as its own field
     * as well. String.format writes a null part as the text "null".
     */
    public static Product from(InitConfig_Product initConfigProduct) {
        return new Product(initConfigProduct.id, initConfigProduct.icon, initConfigProduct.appstoreBuyid, initConfigProduct.payModes, String.format("%s%s", initConfigProduct.title, initConfigProduct.subtitle), initConfigProduct.titleColor, initConfigProduct.subtitle, initConfigProduct.subtitleColor, initConfigProduct.description, initConfigProduct.price, initConfigProduct.priceText, initConfigProduct.currency);
    }
}
