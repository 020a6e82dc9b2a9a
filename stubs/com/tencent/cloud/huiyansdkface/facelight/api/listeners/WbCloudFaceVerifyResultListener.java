// Stands in for Tencent face verification's WbCloudFaceVerifyResultListener (com.tencent.cloud.huiyansdkface; not served here).
package com.tencent.cloud.huiyansdkface.facelight.api.listeners;

import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;

/**
 * Outcome of a verification, on the main thread.
 */
public interface WbCloudFaceVerifyResultListener {
    void onFinish(WbFaceVerifyResult result);
}
