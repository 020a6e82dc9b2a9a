// Stands in for the IM SDK's Observer (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk;

import java.io.Serializable;

/**
 * Receives an event from a service of the in-process IM stand-in, on the main thread.
 */
public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
