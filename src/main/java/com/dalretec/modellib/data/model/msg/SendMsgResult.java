package com.dalretec.modellib.data.model.msg;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a chat message checked by the server before it is sent through IM. Its values are
 * put into the message's remote extension under the same keys.
 */
public class SendMsgResult {

    @SerializedName("minute_beike")
    public String minute_beike;

    @SerializedName("minute_after_beike")
    public String minute_after_beike;

    @SerializedName("minute_text")
    public String minute_text;

    @SerializedName("minute_after_text")
    public String minute_after_text;

    @SerializedName("text_ext")
    public String text_ext;

    @SerializedName("expire_time")
    public String expire_time;

    @SerializedName("ext_field")
    public String ext_field;
}
