package com.netease.nim.uikit.business.uinfo;

import java.io.Serializable;

/**
 * One entry of the new-message card: an avatar, a title (a nickname or a room id), a number
 * (unread count or room type) and a text (the message).
 */
public class RecentInfo implements Serializable {

    public final String avatar;
    public final String title;
    public final int number;
    public final String content;

    public RecentInfo(String avatar, String title, int number, String content) {
        this.avatar = avatar;
        this.title = title;
        this.number = number;
        this.content = content;
    }
}
