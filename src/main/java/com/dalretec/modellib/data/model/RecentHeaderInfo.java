package com.dalretec.modellib.data.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * A row above the recent conversations: a server entry with a tag to open, or (item type 1) the
 * greetings banner the list adds itself.
 */
public class RecentHeaderInfo implements MultiItemEntity {

    /**
     * Row type for the header adapter. It has no JSON key, so server rows are type 0; the greetings
     * banner is set to 1.
     */
    private int item_type = 0;

    @SerializedName("target")
    public String target;

    @SerializedName("subtitle_new")
    public String subtitle_new;

    /**
     * Unread count the server reports; cleared locally when the row is opened.
     */
    @SerializedName("unread")
    public int unread;

    /**
     * Unread IM messages counted on the device (greetings banner).
     */
    public int nimUnread;

    @Override
    public int getItemType() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }
}
