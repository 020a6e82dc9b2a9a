package com.netease.nim.rabbit.view;

import com.netease.nim.demo.avchat.AVChatSoundPlayer;
import com.netease.nim.demo.avchat.constant.CallStateEnum;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;

/**
 * Drives the legacy audio/video call engine (AVChatManager) for the call screen: dial, answer,
 * hang up, and the in-call switches (camera, microphone, speaker).
 */
public class AvController {

    /** Result of a dial or an answer. */
    public interface AVChatControllerCallback<T> {
        void onSuccess(T t);

        void onFailed(int code, String errorMsg);
    }

    private static AvController instance;

    private AVChatCameraCapturer cameraCapturer;
    /** True from a dial or an answer until the engine is closed. */
    private boolean isCallEstablished;
    private long chatId;

    public static synchronized AvController getInstance() {
        if (instance == null) {
            instance = new AvController();
        }
        return instance;
    }

    /**
     * Dials account. A video call opens the camera preview first.
     */
    public void doCalling(String account, final AVChatType callType, final AVChatControllerCallback<AVChatData> callback) {
        openRtc(callType);
        AVChatNotifyOption notifyOption = new AVChatNotifyOption();
        AVChatManager.getInstance().call2(account, callType, notifyOption, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                chatId = data == null ? 0 : data.getChatId();
                isCallEstablished = true;
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailed(int code) {
                closeRtc(callType == AVChatType.VIDEO ? CallStateEnum.VIDEO : CallStateEnum.AUDIO);
                if (callback != null) {
                    callback.onFailed(code, code == 403 ? "暂无权限，请开通音视频服务" : "呼叫失败");
                }
            }

            @Override
            public void onException(Throwable exception) {
                closeRtc(callType == AVChatType.VIDEO ? CallStateEnum.VIDEO : CallStateEnum.AUDIO);
                if (callback != null) {
                    callback.onFailed(-1, exception == null ? "呼叫失败" : exception.getMessage());
                }
            }
        });
    }

    /**
     * Answers the incoming call chatId: the ring stops, and a video call opens the camera preview first.
     */
    public void receive(long chatId, final AVChatType callType, final AVChatControllerCallback<Void> callback) {
        AVChatSoundPlayer.instance().stop();
        openRtc(callType);
        this.chatId = chatId;
        AVChatManager.getInstance().accept2(chatId, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                isCallEstablished = true;
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailed(int code) {
                closeRtc(callType == AVChatType.VIDEO ? CallStateEnum.VIDEO : CallStateEnum.AUDIO);
                if (callback != null) {
                    callback.onFailed(code, code == -1 ? "本地音视频启动失败" : "建立连接失败");
                }
            }

            @Override
            public void onException(Throwable exception) {
                closeRtc(callType == AVChatType.VIDEO ? CallStateEnum.VIDEO : CallStateEnum.AUDIO);
                if (callback != null) {
                    callback.onFailed(-1, "接听失败");
                }
            }
        });
    }

    /**
     * Hangs up the call chatId; code is the reason the screen gives. The engine is closed at
     * once, without waiting for the answer.
     */
    public void hangUp(int code, long chatId) {
        AVChatManager.getInstance().hangUp2(chatId, null);
        closeRtc(CallStateEnum.VIDEO);
    }

    /** Stops the call's tone, closes the camera (for a video call) and leaves the engine. */
    public void closeRtc(CallStateEnum state) {
        AVChatSoundPlayer.instance().stop();
        if (state == CallStateEnum.VIDEO) {
            AVChatManager.getInstance().stopVideoPreview();
            AVChatManager.getInstance().disableVideo();
        }
        AVChatManager.getInstance().disableRtc();
        isCallEstablished = false;
    }

    /** Takes a picture of account's video; the result comes to the AVChatStateObserver. */
    public void takeSnapshot(String account) {
        if (isCallEstablished) {
            AVChatManager.getInstance().takeSnapshot(account);
        }
    }

    /** Turns the local camera off (true) or on again. */
    public void closeCamera(boolean close) {
        if (close) {
            AVChatManager.getInstance().muteLocalVideo(true);
            AVChatManager.getInstance().stopVideoPreview();
        } else {
            AVChatManager.getInstance().startVideoPreview();
            AVChatManager.getInstance().muteLocalVideo(false);
        }
    }

    public void toggleSpeaker() {
        AVChatManager.getInstance().setSpeaker(!AVChatManager.getInstance().speakerEnabled());
    }

    public void toggleMute() {
        AVChatManager.getInstance().muteLocalAudio(!AVChatManager.getInstance().isLocalAudioMuted());
    }

    public void switchCamera() {
        if (cameraCapturer != null) {
            cameraCapturer.switchCamera();
        }
    }

    public boolean isCallEstablished() {
        return isCallEstablished;
    }

    public long getChatId() {
        return chatId;
    }

    /** Forgets the call: the camera and the call id. */
    public void clear() {
        cameraCapturer = null;
        isCallEstablished = false;
        chatId = 0;
    }

    private void openRtc(AVChatType callType) {
        AVChatManager.getInstance().enableRtc();
        if (callType == AVChatType.VIDEO) {
            if (cameraCapturer == null) {
                cameraCapturer = AVChatVideoCapturerFactory.createCameraCapturer(true);
            }
            AVChatManager.getInstance().setupVideoCapturer(cameraCapturer);
            AVChatManager.getInstance().enableVideo();
            AVChatManager.getInstance().startVideoPreview();
        }
        AVChatManager.getInstance().setSpeaker(callType == AVChatType.VIDEO);
    }
}
