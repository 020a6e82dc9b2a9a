// Stands in for the IM SDK's AbortableFuture (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk;

/**
 * An InvocationFuture whose request can be called off before its callback runs.
 */
public interface AbortableFuture<T> extends InvocationFuture<T> {
    /**
     * @return true if the request was still pending and is now called off
     */
    boolean abort();
}
