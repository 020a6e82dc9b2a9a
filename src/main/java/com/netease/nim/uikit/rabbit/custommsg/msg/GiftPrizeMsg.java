package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;
import com.dalretec.modellib.data.model.gift.GiftPrizeModel;
import com.dalretec.modellib.data.model.gift.GiftReward;

/**
 * A lucky gift won a prize: forward is where the gift was sent to, reward the prize.
 */
public class GiftPrizeMsg extends BaseCustomMsg {

    @SerializedName("forward")
    public String forward;

    @SerializedName("reward")
    public GiftReward reward;

    public GiftPrizeMsg() {
        super(CustomMsgType.GIFT_WINNING);
    }

    /**
     * The prize for the gift animation; null when msg or its reward is null.
     */
    public static GiftPrizeModel toPrizeModel(GiftPrizeMsg msg) {
        if (msg == null || msg.reward == null) {
            return null;
        }
        GiftPrizeModel model = new GiftPrizeModel();
        model.forward = msg.forward;
        model.reward = msg.reward;
        return model;
    }
}
