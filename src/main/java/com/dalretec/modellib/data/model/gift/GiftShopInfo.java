package com.dalretec.modellib.data.model.gift;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A category (page) of the gift shop with its gifts.
 */
public class GiftShopInfo {

    @SerializedName("category_name")
    public String category_name;

    @SerializedName("gift_list")
    public List<Gift> gift_list;
}
