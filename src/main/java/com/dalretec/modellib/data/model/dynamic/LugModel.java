package com.dalretec.modellib.data.model.dynamic;

import com.google.gson.annotations.SerializedName;

/**
 * A party in the party list.
 */
public class LugModel {

    @SerializedName("id")
    public String id;

    @SerializedName("party_title")
    public String party_title;

    @SerializedName("party_cover_pic")
    public String party_cover_pic;

    @SerializedName("party_city")
    public String party_city;

    @SerializedName("party_start_time")
    public String party_start_time;

    @SerializedName("party_end_time")
    public String party_end_time;

    /**
     * The party's tags, separated by commas.
     */
    @SerializedName("party_tags")
    public String party_tags;
}
