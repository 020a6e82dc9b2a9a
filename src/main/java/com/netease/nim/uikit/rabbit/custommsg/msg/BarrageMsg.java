package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;
import com.dalretec.modellib.data.model.BarrageInfo;

/**
 * A plain barrage (danmaku) line.
 */
public class BarrageMsg extends BaseCustomMsg {
    @SerializedName("barrage")
    public BarrageInfo barrage;

    public BarrageMsg() {
        super(CustomMsgType.DANMU_GENERAL);
    }
}
