// Stands in for the IM SDK's ResponseCode (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk;

/**
 * Result codes the in-process IM stand-in reports through RequestCallback.onFailed.
 */
public interface ResponseCode {
    int RES_SUCCESS = 200;
    /** The account or token is missing or wrong. */
    int RES_EPASSWORD = 302;
    /** The object asked for does not exist. */
    int RES_ENONEXIST = 404;
    /** The request was made while not logged in. */
    int RES_EUNKNOWN = 500;
    int RES_EXCEPTION = 1000;
}
