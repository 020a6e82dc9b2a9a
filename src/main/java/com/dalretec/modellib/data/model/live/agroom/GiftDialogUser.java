package com.dalretec.modellib.data.model.live.agroom;

import com.google.gson.annotations.SerializedName;

/**
 * A user the room's gift dialog can send to. roleName is the label shown under the avatar (the
 * user's role or seat); selected is the dialog's local pick.
 */
public class GiftDialogUser {

    @SerializedName("userid")
    public String userId;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("role_name")
    public String roleName;

    public boolean selected;
}
