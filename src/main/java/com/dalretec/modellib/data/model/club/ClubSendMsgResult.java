package com.dalretec.modellib.data.model.club;

import com.dalretec.modellib.data.model.msg.SendMsgMessages;
import com.dalretec.modellib.data.model.msg.TeamMsgInfo;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to a message sent in a club room: the message as the server accepted it (body.info),
 * from which the room builds the local copy, and the input hints to show next.
 */
public class ClubSendMsgResult {

    @SerializedName("body")
    public Body body;

    @SerializedName("messages")
    public SendMsgMessages messages;

    public static class Body {

        @SerializedName("info")
        public TeamMsgInfo info;
    }
}
