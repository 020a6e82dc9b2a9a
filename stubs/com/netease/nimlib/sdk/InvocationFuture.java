// Stands in for the IM SDK's InvocationFuture (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk;

/**
 * The pending result of a service call; the callback is called once, on the main thread.
 */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
