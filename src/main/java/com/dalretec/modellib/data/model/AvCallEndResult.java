package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Summary of an ended call. The callee's earnings screen reads earnings, extend_info and
 * right_explain_target; every other user gets recommends. status "0" means the data is not ready
 * yet and the screen offers a refresh.
 */
public class AvCallEndResult {

    @SerializedName("status")
    public String status;

    @SerializedName("earnings")
    public AvEndEarnings earnings;

    @SerializedName("recommends")
    public List<AvEndRecommend> recommends;

    /**
     * Tag opened by the question mark next to the earnings.
     */
    @SerializedName("right_explain_target")
    public String right_explain_target;

    @SerializedName("extend_info")
    public ExtendInfo extend_info;

    /**
     * Shown as a popup when its describe is not empty.
     */
    @SerializedName("popup_content")
    public PopupContent popup_content;

    /**
     * Two extra lines under the earnings; the second is tappable and opens describe_two_target.
     * Both texts may hold HTML.
     */
    public static class ExtendInfo {

        @SerializedName("describe")
        public String describe;

        @SerializedName("describe_two")
        public String describe_two;

        @SerializedName("describe_two_target")
        public String describe_two_target;
    }

    public static class PopupContent {

        @SerializedName("title")
        public String title;

        @SerializedName("describe")
        public String describe;
    }
}
