package com.netease.nim.rabbit.callback;

/**
 * What an in-call controller view asks of the call screen.
 */
public interface AvCallControlCallback {

    /** Ends the call. */
    void closeActivity();

    /** One more second of call time. */
    void countTime();

    /** Asks the server for a dice roll to send to the peer. */
    void getDice();

    /** Follows the user. */
    void attention(String userId);
}
