package com.netease.nim.rabbit.callback;

/**
 * What a pre-call view asks of the call screen.
 */
public interface AvPreCallback {

    /** The caller cancels the outgoing call. */
    void cancelCall();

    /** The callee refuses the incoming call. */
    void refuseInvite();

    /** The callee accepts the incoming call. */
    void acceptInvite();
}
