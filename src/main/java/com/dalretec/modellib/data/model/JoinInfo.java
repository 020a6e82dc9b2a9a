package com.dalretec.modellib.data.model;

import com.dalretec.modellib.data.model.gift.Gift;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Terms of a call the server hands out when a call starts or is answered: the call stack to use,
 * the price, the guard state and what the waiting screen shows.
 */
public class JoinInfo implements Serializable {

    /**
     * "2.0" selects the new call stack; anything else the old one.
     */
    @SerializedName("audio_edition")
    public String audio_edition;

    /**
     * Coins charged per started minute.
     */
    @SerializedName("feeRate")
    public int feeRate;

    /**
     * Price line of the waiting screen; may hold HTML.
     */
    @SerializedName("fee_rate_text")
    public String fee_rate_text;

    /**
     * Lines shown in turn while the call rings.
     */
    @SerializedName("tips")
    public List<String> tips;

    /**
     * Video shown behind the waiting screen.
     */
    @SerializedName("avatar_video")
    public String avatar_video;

    @SerializedName("guardian")
    public Guardian guardian;

    /**
     * Gifts the other user wishes for.
     */
    @SerializedName("topgifts")
    public List<Gift> topgifts;
}
