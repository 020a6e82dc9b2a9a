package com.dalretec.modellib.data.model.msg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A team (room) message as the server holds it (body.info of the room and send replies): its
 * text, kind (text_ext, e.g. "LIVE_DICE") and extra data, and for a pinned message the seconds
 * it stays pinned.
 */
public class TeamMsgInfo implements Serializable {

    @SerializedName("msg")
    public String msg;

    @SerializedName("text_ext")
    public String text_ext;

    @SerializedName("datas")
    public ComMsgExtData datas;

    @SerializedName("residue_time")
    public int residue_time;
}
