package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * One change to the user's album, sent as a JSON list to the album request: a new photo (status
 * "0", no id) or the deletion of one (status "2", with its id).
 */
public class ManageList {

    @SerializedName("id")
    private String id;

    @SerializedName("url")
    private String url;

    /**
     * Slot of the photo in the album, counted from 1.
     */
    @SerializedName("order")
    private int order;

    @SerializedName("status")
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
