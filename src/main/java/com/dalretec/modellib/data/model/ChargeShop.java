package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The recharge product list.
 */
public class ChargeShop {

    @SerializedName("data")
    public List<Product> data;
}
