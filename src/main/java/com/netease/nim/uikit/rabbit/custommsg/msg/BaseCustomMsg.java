/*
 * Base of this app's custom messages: each message is both a NIM attachment, serialized by toJson,
 * and a list item for a multi-type adapter. The cmd field decides both the JSON shape and the item
 * type.
 */
package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseCustomMsg implements MultiItemEntity, MsgAttachment {
    public static final int DEFAULT_TYPE = 100;
    public static final String TYPE = "type";
    public static final String INFO = "info";
    @SerializedName("cmd")
    public String cmd;

    public BaseCustomMsg(String cmd) {
        this.cmd = cmd;
    }

    @Override
    public String toJson(boolean send) {
        // Gift and chatroom_top messages are serialized flat, e.g. {"cmd":"gift","info":{...}};
        // all others are wrapped as {"type":100,"info":{...all fields including cmd}}. The send
        // flag does not change the output.
        if ("gift".equals(cmd) || "chatroom_top".equals(cmd)) {
            return new Gson().toJson(this);
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put(TYPE, DEFAULT_TYPE);
            map.put(INFO, this);
            return new Gson().toJson(map);
        }
    }

    @Override
    public int getItemType() {
        // LIVE_DICE messages use item view type 1; every other cmd uses 0.
        return CustomMsgType.LIVE_DICE.equals(cmd) ? 1 : 0;
    }
}
