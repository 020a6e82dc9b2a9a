package com.netease.nim.demo.session;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Holds the session customizations (the one-to-one chat, the team room and the call screens) and
 * opens chat sessions with them. The app fills the customizations' listeners in NimManager.
 */
public class SessionHelper {

    private static SessionCustomization p2pCustomization;
    private static SessionCustomization teamCustomization;
    private static SessionCustomization avChatCustomization;

    public static void init() {
        // The kit opens every one-to-one and team session with these customizations.
        NimUIKit.setCommonP2PSessionCustomization(getP2pCustomization());
        NimUIKit.setCommonTeamSessionCustomization(getTeamCustomization());
    }

    public static void startP2PSession(Context context, String account) {
        if (context == null || account == null || account.isEmpty()) {
            return;
        }
        NimUIKit.startP2PSession(context, account);
    }

    /**
     * Opens the team room roomId. anchor, the message to scroll to, is not used by the room.
     */
    public static void startTeamSession(Context context, String roomId, IMMessage anchor) {
        if (context == null || roomId == null || roomId.isEmpty()) {
            return;
        }
        NimUIKit.startTeamSession(context, roomId);
    }

    public static synchronized SessionCustomization getP2pCustomization() {
        if (p2pCustomization == null) {
            p2pCustomization = new SessionCustomization();
            p2pCustomization.withSticker = true;
        }
        return p2pCustomization;
    }

    public static synchronized SessionCustomization getTeamCustomization() {
        if (teamCustomization == null) {
            teamCustomization = new SessionCustomization();
            teamCustomization.withSticker = false;
        }
        return teamCustomization;
    }

    /** The customization used inside a call: only its gift listener is used. */
    public static synchronized SessionCustomization getAvChatCustomization() {
        if (avChatCustomization == null) {
            avChatCustomization = new SessionCustomization();
            avChatCustomization.withSticker = false;
        }
        return avChatCustomization;
    }
}
