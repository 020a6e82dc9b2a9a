package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;
import com.dalretec.modellib.data.model.ChatShellInfo;

/**
 * Changed intimacy (shell) info during a call.
 */
public class UpdateShellMsg extends BaseCustomMsg {
    @SerializedName("shellInfo")
    public ChatShellInfo shellInfo;

    public UpdateShellMsg() {
        super(CustomMsgType.UPDATE_SHELL);
    }
}
