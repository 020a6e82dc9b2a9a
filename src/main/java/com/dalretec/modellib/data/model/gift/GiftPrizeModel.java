package com.dalretec.modellib.data.model.gift;

/**
 * A prize won by a gift, kept until the gift's animation shows it. forward is where the gift was
 * sent to; it and reward.giftid find the prize again.
 */
public class GiftPrizeModel {

    public String forward;

    public GiftReward reward;
}
