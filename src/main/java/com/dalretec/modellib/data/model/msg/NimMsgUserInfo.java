package com.dalretec.modellib.data.model.msg;

import com.google.gson.annotations.SerializedName;

/**
 * A user as carried in IM: the extension of an IM account and the user of a room join message.
 * wealth and charm are level numbers as text.
 */
public class NimMsgUserInfo {

    @SerializedName("userid")
    public String userid;

    @SerializedName("nickname")
    public String nickname;

    /**
     * 1 male, 2 female.
     */
    @SerializedName("gender")
    public int gender;

    @SerializedName("wealth")
    public String wealth;

    @SerializedName("charm")
    public String charm;

    /**
     * Tag opened instead of the chat when the account's conversation is tapped; may be empty.
     */
    @SerializedName("target")
    public String target;

    /**
     * 1 when the account's conversation may not be deleted.
     */
    @SerializedName("delete_disabled")
    public int delete_disabled;
}
