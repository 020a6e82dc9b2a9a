package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the call history: the other user, the kind of call with its icon, when and how
 * long. All values are display text.
 */
public class CallRecordEntity {

    @SerializedName("userid")
    public String userid;

    /**
     * May hold HTML.
     */
    @SerializedName("nickname")
    public String nickname;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("callType")
    public String callType;

    @SerializedName("callIcon")
    public String callIcon;

    @SerializedName("dateline")
    public String dateline;

    @SerializedName("duration")
    public String duration;
}
