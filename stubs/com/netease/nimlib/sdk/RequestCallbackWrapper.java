// Stands in for the IM SDK's RequestCallbackWrapper (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk;

/**
 * Folds the three outcomes of a request into one onResult call: code 200 on success, the error
 * code on failure, 1000 with the exception when one was thrown.
 */
public abstract class RequestCallbackWrapper<T> implements RequestCallback<T> {

    public abstract void onResult(int code, T result, Throwable exception);

    @Override
    public void onSuccess(T param) {
        onResult(ResponseCode.RES_SUCCESS, param, null);
    }

    @Override
    public void onFailed(int code) {
        onResult(code, null, null);
    }

    @Override
    public void onException(Throwable exception) {
        onResult(ResponseCode.RES_EXCEPTION, null, exception);
    }
}
