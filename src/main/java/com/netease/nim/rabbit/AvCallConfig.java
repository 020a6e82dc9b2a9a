package com.netease.nim.rabbit;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.UserInfo;

/**
 * The state of one audio/video call, shared by the call screen, its pre-call and controller
 * views, and handed as JSON to the end-of-call screen.
 */
public class AvCallConfig {

    /** True when the local user is the one being called. */
    public boolean isIncomingCall;
    /** AVChatType value of the call (video or audio). */
    public int callType;
    /** Account of the caller. */
    public String callId;
    /** Account of the callee. */
    public String calledId;
    /** Id of the call (legacy chat id or NERTC channel id). */
    public long chatId;
    /** Signalling channel id of a NERTC call. */
    public String channelId;
    /** The server's answer to the join or session request: fees, tips, guardian, gifts. */
    public JoinInfo joinInfo;
    /** The local user. */
    public UserInfo mUserInfo;
    /** The peer. */
    public UserInfo otherUserInfo;
    /** True once the peer joined and the call is connected. */
    public boolean isCallEstablish;
    /** When the call was connected, in seconds. */
    public long startTime;
    /** Seconds the call has run, one tick a second. */
    public int callTime;
    /** 1 while an accepted call is being connected, else 0. */
    public int callState;
    /** The caller chose to start with the microphone off. */
    public boolean isMute;
    /** The caller chose to start with the camera off. */
    public boolean isNotVideo;

    public boolean isVideoCall() {
        return callType == AVChatType.VIDEO.getValue();
    }

    /** "VIDEO" or "AUDIO": the stream type the server's session calls take. */
    public String getStreamType() {
        return isVideoCall() ? "VIDEO" : "AUDIO";
    }

    /** The call type as reported in a call record: the AVChatType value of the call. */
    public String getCdrType() {
        return String.valueOf(isVideoCall() ? AVChatType.VIDEO.getValue() : AVChatType.AUDIO.getValue());
    }
}
