// Stands in for the IM SDK's AVChatCallback (the served 3.2.0 SDK lacks most members the app calls; no media here).
package com.netease.nimlib.sdk.avchat;

/**
 * Result of an audio/video call request.
 */
public interface AVChatCallback<T> {
    void onSuccess(T t);

    void onFailed(int code);

    void onException(Throwable exception);
}
