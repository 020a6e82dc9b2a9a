package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A server dialog: title, content, a header picture or avatar and its buttons. status names the
 * case, for example "vip" or "new_open_goods".
 */
public class ErrorDialogInfo implements Serializable {

    @SerializedName("status")
    public String status;

    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;

    /**
     * Header picture; empty uses the default one.
     */
    @SerializedName("bgimg_url")
    public String bgimg_url;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("button")
    public List<ButtonInfo> button;
}
