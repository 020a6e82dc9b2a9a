// Stands in for the NERTC call kit's UIService (com.netease.yunxin; the call kit is not served here).
package com.netease.yunxin.nertc.nertcvideocall.model;

import android.content.Context;

import java.util.List;

/**
 * The app's call screens and notification icons, as the kit asks for them.
 */
public interface UIService {
    Class getOneToOneAudioChat();

    Class getOneToOneVideoChat();

    Class getGroupVideoChat();

    int getNotificationIcon();

    int getNotificationSmallIcon();

    void startContactSelector(Context context, String roomId, List<String> selectedUser, int requestCode);
}
