package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The user's notification choices, kept on the device as JSON. Everything is on until the user
 * turns it off.
 */
public class UserNotifyInfo {

    @SerializedName("msgRing")
    public boolean msgRing = true;

    @SerializedName("msgVibrate")
    public boolean msgVibrate = true;

    @SerializedName("callRing")
    public boolean callRing = true;

    @SerializedName("callVibrate")
    public boolean callVibrate = true;

    /**
     * Show new messages in a floating window over other apps.
     */
    @SerializedName("msgFloat")
    public boolean msgFloat = true;
}
