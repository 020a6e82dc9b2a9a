/*
 * A send callback that logs the SDK result code at error level on every result, including success,
 * and otherwise ignores the outcome.
 */
package com.netease.nim.uikit.rabbit.custommsg;

import com.elvishew.xlog.XLog;
import com.netease.nimlib.sdk.RequestCallbackWrapper;

public class SimpleMsgRequestCallback extends RequestCallbackWrapper<Void> {
    @Override
    public void onResult(int code, Void aVoid, Throwable throwable) {
        XLog.e("Send message error code: %s", code);
    }
}
