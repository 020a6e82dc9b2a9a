package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * Reward for watching an ad.
 */
public class TaskAdMsg extends BaseCustomMsg {
    @SerializedName("gold")
    public String gold;

    public TaskAdMsg() {
        super(CustomMsgType.TASK_AD);
    }
}
