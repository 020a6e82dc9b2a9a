// Stands in for the NERTC SDK's NERtcCallback (com.netease.lava; the NERTC SDK is not served here; no media).
package com.netease.lava.nertc.sdk;

/**
 * Channel events of the NERTC engine, raised on the main thread. The stand-in engine has no
 * server, so only the local user's own join and leave are ever reported.
 */
public interface NERtcCallback {
    void onJoinChannel(int result, long channelId, long elapsed, long uid);

    void onLeaveChannel(int result);

    void onUserJoined(long uid);

    void onUserJoined(long uid, NERtcUserJoinExtraInfo joinExtraInfo);

    void onUserLeave(long uid, int reason);

    void onUserLeave(long uid, int reason, NERtcUserLeaveExtraInfo leaveExtraInfo);

    void onUserAudioStart(long uid);

    void onUserAudioStop(long uid);

    void onUserVideoStart(long uid, int maxProfile);

    void onUserVideoStop(long uid);

    void onDisconnect(int reason);

    void onClientRoleChange(int oldRole, int newRole);
}
