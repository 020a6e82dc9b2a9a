package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Content of the greeting popup: users to greet and the greeting texts to pick from.
 */
public class GreetResult {

    @SerializedName("list")
    public List<GreetUserInfo> list;

    @SerializedName("send_message")
    public List<String> send_message;
}
