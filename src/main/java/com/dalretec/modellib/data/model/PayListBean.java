package com.dalretec.modellib.data.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class PayListBean extends RealmObject implements MultiItemEntity {
    /**
     * Row type for a multi-type list adapter. item_type has no JSON key, so it stays 0 unless
     * setItem_type is called.
     */
    @Override
    public int getItemType() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    private int item_type = 0;

    @SerializedName("isSelected")
    public String isSelected;

    @SerializedName("pay_icon")
    public String pay_icon;

    @SerializedName("pay_mode")
    public String pay_mode;

    @SerializedName("pay_text")
    public String pay_text;

}
