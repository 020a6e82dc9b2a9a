package com.dalretec.modellib.data.model;

import com.dalretec.modellib.data.model.msg.SendMsgInfo;
import com.dalretec.modellib.data.model.msg.TeamMsgInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Room chat settings handed to the team chat: input hints per message kind, the red packet
 * form hints, whether sending is allowed, and the pinned message.
 */
public class ChatRequest implements Serializable {

    /**
     * Tip shown as a message when the chat opens.
     */
    @SerializedName("chatTips")
    public String chatTips;

    /**
     * Input hint of a plain message.
     */
    @SerializedName("chat_placeholder")
    public String chat_placeholder;

    /**
     * Input hint of a barrage message.
     */
    @SerializedName("chat_screen")
    public String chat_screen;

    /**
     * Input hint of a pinned message.
     */
    @SerializedName("chat_top")
    public String chat_top;

    @SerializedName("redpack_goldnum_placeholder")
    public String redpack_goldnum_placeholder;

    @SerializedName("redpack_num_placeholder")
    public String redpack_num_placeholder;

    @SerializedName("redpack_remark_placeholder")
    public String redpack_remark_placeholder;

    @SerializedName("redpack_num_double")
    public String redpack_num_double;

    @SerializedName("redpack_num_describe")
    public String redpack_num_describe;

    @SerializedName("redpack_num_default_describe")
    public String redPackNumDefDescribe;

    /**
     * Whether sending is allowed, and the dialog or charge prompt shown when it is not.
     */
    @SerializedName("sendMsg")
    public SendMsgInfo sendMsg;

    @SerializedName("body")
    public Body body;

    public static class Body implements Serializable {

        /**
         * The pinned message, if any.
         */
        @SerializedName("info")
        public TeamMsgInfo info;
    }
}
