package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Parameters the face verification SDK is started with, signed by the server for one
 * verification order.
 */
public class FaceSignInfo {

    @SerializedName("result")
    private Result result;

    @SerializedName("wbappid")
    private String wbappid;

    @SerializedName("version")
    private String version;

    @SerializedName("nonceStr")
    private String nonceStr;

    @SerializedName("userId")
    private String userId;

    @SerializedName("sign")
    private String sign;

    /**
     * Licence of the SDK.
     */
    @SerializedName("license")
    private String license;

    @SerializedName("res_sign")
    private String res_sign;

    /**
     * "1" lets the SDK play its voice prompts.
     */
    @SerializedName("is_voice")
    private String is_voice;

    public Result getResult() {
        return result;
    }

    public String getWbappid() {
        return wbappid;
    }

    public String getVersion() {
        return version;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getUserId() {
        return userId;
    }

    public String getSign() {
        return sign;
    }

    public String getLicense() {
        return license;
    }

    public String getRes_sign() {
        return res_sign;
    }

    public String getIs_voice() {
        return is_voice;
    }

    /**
     * The verification order: its number and the face id the SDK checks against.
     */
    public static class Result {

        @SerializedName("orderNo")
        private String orderNo;

        @SerializedName("faceId")
        private String faceId;

        public String getOrderNo() {
            return orderNo;
        }

        public String getFaceId() {
            return faceId;
        }
    }
}
