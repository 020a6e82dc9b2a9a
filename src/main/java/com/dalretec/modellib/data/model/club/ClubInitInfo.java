package com.dalretec.modellib.data.model.club;

import com.google.gson.annotations.SerializedName;

/**
 * What a club room needs before it opens: its id, its kind and the texts of its input panel. It
 * is handed to the room screen as JSON.
 */
public class ClubInitInfo {

    @SerializedName("roomid")
    public String roomId;

    /**
     * "1" opens the public chat room, anything else the club room.
     */
    @SerializedName("club_type")
    public String club_type;

    /**
     * "1" when the member may write in the room.
     */
    @SerializedName("new_audit")
    public String new_audit;

    /**
     * Tip shown as the first message of the room; may be empty.
     */
    @SerializedName("chatTips")
    public String chatTips;

    /**
     * Input hint for a plain message.
     */
    @SerializedName("chat_placeholder")
    public String chat_placeholder;

    /**
     * Input hint for a barrage message.
     */
    @SerializedName("chat_screen")
    public String chat_screen;

    /**
     * Input hint for a pinned message.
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
}
