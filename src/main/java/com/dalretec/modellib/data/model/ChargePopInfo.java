package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Content of the charge popup: its texts, the balance, the coin packages and pay modes, and an
 * ad. Texts may hold HTML.
 */
public class ChargePopInfo {

    @SerializedName("title")
    public String title;

    @SerializedName("desc")
    public String desc;

    @SerializedName("gold_balance")
    public String gold_balance;

    @SerializedName("gold_icon")
    public String gold_icon;

    @SerializedName("pay_title")
    public String pay_title;

    @SerializedName("url")
    public String url;

    @SerializedName("goods_list")
    public List<GoodsListBean> goods_list;

    @SerializedName("pay_list")
    public List<PayListBean> pay_list;

    @SerializedName("ad")
    public ChargeAdEntity.Ad ad;
}
