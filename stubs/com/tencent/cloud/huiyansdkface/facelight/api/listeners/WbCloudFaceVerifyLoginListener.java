// Stands in for Tencent face verification's WbCloudFaceVerifyLoginListener (com.tencent.cloud.huiyansdkface; not served here).
package com.tencent.cloud.huiyansdkface.facelight.api.listeners;

import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;

/**
 * Outcome of the SDK's login (initSdk), on the main thread.
 */
public interface WbCloudFaceVerifyLoginListener {
    void onLoginSuccess();

    void onLoginFailed(WbFaceError error);
}
