package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer to sent greetings: the ids of the users greeted, and is_to_pay "1" when the user has to
 * recharge first.
 */
public class GreetHelloResult {

    @SerializedName("data")
    public List<String> data;

    @SerializedName("is_to_pay")
    public String is_to_pay;
}
