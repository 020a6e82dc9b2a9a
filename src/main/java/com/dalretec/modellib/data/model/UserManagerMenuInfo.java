package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the manager menu request for a user: the menu's items, which the card hands to the
 * room (result 104) for its ManagerMenuDialog.
 */
public class UserManagerMenuInfo {

    @SerializedName("menu")
    public List<ManagerMenuItemInfo> menu;
}
