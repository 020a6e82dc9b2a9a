// Stands in for the IM SDK's StatusCode (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk;

/**
 * Online status of a client of the in-process IM stand-in, reported by
 * AuthServiceObserver.observeOnlineStatus.
 */
public enum StatusCode {
    /** Not logged in (never logged in, or logged out). */
    UNLOGIN(1),
    /** A login is in progress. */
    LOGINING(2),
    /** Logged in. */
    LOGINED(3),
    /** Logged out because another client logged in with the same account. */
    KICKOUT(4),
    /** The login was refused: account or token missing. */
    PWD_ERROR(5);

    private final int value;

    StatusCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
