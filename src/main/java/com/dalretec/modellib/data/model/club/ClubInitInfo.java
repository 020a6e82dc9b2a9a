package com.dalretec.modellib.data.model.club;

import com.dalretec.modellib.data.model.ChatRequest;
import com.google.gson.annotations.SerializedName;

/**
 * What a club room needs before it opens: its id, its kind and, as in the room's chat settings,
 * the texts of its input panel. It is handed to the room screen as JSON.
 */
public class ClubInitInfo extends ChatRequest {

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
}
