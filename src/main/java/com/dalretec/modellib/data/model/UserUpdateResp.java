package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of a profile update: the refreshed init config, and a red packet the update earned
 * (completing the profile), if any.
 */
public class UserUpdateResp {

    @SerializedName("sysinit")
    public InitConfig sysinit;

    @SerializedName("redpacket")
    public Redpacket redpacket;

    /**
     * A red packet as its dialog shows it: who sent it and the remark, then, once opened, the
     * amount, or the text saying why nothing was got. Handed to the dialog as a Serializable.
     */
    public static class Redpacket implements Serializable {

        @SerializedName("redpacketId")
        public String redpacketId;

        @SerializedName("avatar")
        public String avatar;

        @SerializedName("nickname")
        public String nickname;

        @SerializedName("description")
        public String description;

        /**
         * Amount got; empty when the packet could not be got.
         */
        @SerializedName("money")
        public String money;

        @SerializedName("content")
        public String content;

        @SerializedName("button")
        public ButtonInfo button;
    }
}
