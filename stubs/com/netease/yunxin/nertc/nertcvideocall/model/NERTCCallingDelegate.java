// Stands in for the NERTC call kit's NERTCCallingDelegate (com.netease.yunxin; the call kit is not served here; no media).
package com.netease.yunxin.nertc.nertcvideocall.model;

import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.netease.nimlib.sdk.util.Entry;

/**
 * Call events, raised on the main thread to every delegate added to NERTCVideoCall.
 */
public interface NERTCCallingDelegate {
    void onCallTypeChange(ChannelType channelType);

    void onInvited(InvitedEvent event);

    void onUserEnter(String uid);

    void onCallEnd(String uid);

    void onUserLeave(String uid);

    void onUserDisconnect(String uid);

    void onUserBusy(String uid);

    void onAudioAvailable(String uid, boolean available);

    void onCameraAvailable(String uid, boolean available);

    void onFirstVideoFrameDecoded(String uid, int width, int height);

    void timeOut();

    void onDisconnect(int reason);

    void onError(int error, String message, boolean needFinish);

    void onRejectByUserId(String uid);

    void onCancelByUserId(String uid);

    void onUserNetworkQuality(Entry<String, Integer>[] stats);
}
