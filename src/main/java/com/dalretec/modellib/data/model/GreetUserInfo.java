package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A user offered in the greeting popup. Every user starts selected; unChecked is the local
 * choice to leave one out.
 */
public class GreetUserInfo {

    @SerializedName("greetUser")
    public GreetUser greetUser;

    /**
     * Tag opened on a tap instead of the user's profile, when not empty.
     */
    @SerializedName("target")
    public String target;

    public transient boolean unChecked;

    public static class GreetUser {

        @SerializedName("userid")
        public String userid;

        @SerializedName("nickname")
        public String nickname;

        @SerializedName("avatar")
        public String avatar;
    }
}
