package com.dalretec.modellib.data.model;

import com.dalretec.modellib.data.model.msg.RandomBoxPrizeData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * What opening a blind box gave: the prizes and the button of the prize screen. Handed to that
 * screen as an intent extra.
 */
public class RandomBoxPrizeResult implements Serializable {

    @SerializedName("list")
    public List<RandomBoxPrizeData> list;

    /**
     * The accept button; without it, or without its text, the button reads 一键收下.
     */
    @SerializedName("button")
    public ButtonInfo buttonInfo;
}
