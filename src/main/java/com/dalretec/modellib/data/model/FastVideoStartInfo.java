package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a started fast match.
 */
public class FastVideoStartInfo {

    @SerializedName("data")
    public Data data;

    public static class Data {

        /**
         * Coins charged per started minute of the call.
         */
        @SerializedName("feeRate")
        public int feeRate;
    }
}
