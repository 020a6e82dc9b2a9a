package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A user recommended when leaving the home screen.
 */
public class LeaveRecommendInfo {

    @SerializedName("userid")
    private String userid;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("age")
    private String age;

    @SerializedName("address")
    private String address;

    /**
     * "1" when the user takes video calls.
     */
    @SerializedName("is_callaccept")
    private String is_callaccept;

    public String getUserid() {
        return userid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAge() {
        return age;
    }

    public String getAddress() {
        return address;
    }

    public String getIs_callaccept() {
        return is_callaccept;
    }
}
