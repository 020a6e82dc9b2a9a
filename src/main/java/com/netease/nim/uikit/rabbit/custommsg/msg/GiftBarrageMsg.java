package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;
import com.dalretec.modellib.data.model.BarrageInfo;

/**
 * A barrage line announcing a gift.
 */
public class GiftBarrageMsg extends BaseCustomMsg {
    @SerializedName("barrage")
    public BarrageInfo barrage;

    public GiftBarrageMsg() {
        super(CustomMsgType.DANMU_GIFT);
    }
}
