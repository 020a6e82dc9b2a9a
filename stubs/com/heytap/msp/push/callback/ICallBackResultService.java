// Stands in for the OPPO push SDK's ICallBackResultService (com.heytap.msp; not served here; no push).
package com.heytap.msp.push.callback;

/**
 * Results of the push calls; code 0 means success.
 */
public interface ICallBackResultService {
    void onRegister(int code, String registerId);

    void onUnRegister(int code);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onSetPushTime(int code, String result);
}
