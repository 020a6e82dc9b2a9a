// Stands in for the IM SDK's RequestCallback (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk;

/**
 * Result of an asynchronous request, called on the main thread.
 */
public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
