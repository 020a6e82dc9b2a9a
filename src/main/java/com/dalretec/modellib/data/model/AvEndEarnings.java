package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * What the callee earned in a call, one value/label pair per figure.
 */
public class AvEndEarnings {

    @SerializedName("received_gift")
    public Item received_gift;

    @SerializedName("shell_profit")
    public Item shell_profit;

    @SerializedName("get_charm")
    public Item get_charm;

    @SerializedName("talk_time")
    public Item talk_time;

    /**
     * A figure and its label, both as text that may hold HTML. reward_text is an extra line only
     * the shell profit carries.
     */
    public static class Item {

        @SerializedName("number")
        public String number;

        @SerializedName("text")
        public String text;

        @SerializedName("reward_text")
        public String reward_text;
    }
}
