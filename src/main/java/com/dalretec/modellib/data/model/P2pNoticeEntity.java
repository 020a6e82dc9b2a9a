package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A notice rolled through at the top of a private chat.
 */
public class P2pNoticeEntity implements TextNoticeEntity {

    @SerializedName("title")
    private String title;

    @Override
    public String getTitle() {
        return title;
    }
}
