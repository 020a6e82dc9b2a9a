package com.netease.nim.demo.chatroom;

import com.netease.nim.uikit.api.model.session.SessionCustomization;

/**
 * The customization of the chat rooms (club and party rooms): stickers off, no extra input
 * actions. init() builds it once.
 */
public class ChatRoomSessionHelper {

    private static SessionCustomization chatRoomCustomization;

    public static synchronized void init() {
        if (chatRoomCustomization == null) {
            chatRoomCustomization = new SessionCustomization();
            chatRoomCustomization.withSticker = false;
            chatRoomCustomization.actions = null;
        }
    }

    public static synchronized SessionCustomization getChatRoomCustomization() {
        init();
        return chatRoomCustomization;
    }
}
