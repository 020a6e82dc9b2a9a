package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * One application to a party. is_agree is "0" while pending, "1" when accepted and "2" when
 * refused.
 */
public class Enroll {

    /**
     * Id of the application, sent when the host answers it.
     */
    @SerializedName("id")
    public String id;

    @SerializedName("userid")
    public String userid;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("is_agree")
    public String is_agree;
}
