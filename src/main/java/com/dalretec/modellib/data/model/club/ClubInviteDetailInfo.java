package com.dalretec.modellib.data.model.club;

import com.dalretec.modellib.data.model.ButtonInfo;
import com.google.gson.annotations.SerializedName;

/**
 * An invitation to a club as opened from its link: the club's picture, a title, a text and the
 * button that answers it.
 */
public class ClubInviteDetailInfo {

    @SerializedName("title")
    public String title;

    @SerializedName("describe")
    public String describe;

    @SerializedName("club_avatar")
    public String club_avatar;

    @SerializedName("button_info")
    public ButtonInfo buttonInfo;
}
