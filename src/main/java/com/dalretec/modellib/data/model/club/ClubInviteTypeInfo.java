package com.dalretec.modellib.data.model.club;

/**
 * A tab of the club invite screen: the list type it loads and its title.
 */
public class ClubInviteTypeInfo {

    public int type;

    public String title;

    public ClubInviteTypeInfo(int type, String title) {
        this.type = type;
        this.title = title;
    }
}
