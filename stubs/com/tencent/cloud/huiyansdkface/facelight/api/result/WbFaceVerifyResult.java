// Stands in for Tencent face verification's WbFaceVerifyResult (com.tencent.cloud.huiyansdkface; not served here).
package com.tencent.cloud.huiyansdkface.facelight.api.result;

/**
 * Outcome of a face verification: passed or not, and the error when not.
 */
public class WbFaceVerifyResult {
    private final boolean success;
    private final WbFaceError error;

    public WbFaceVerifyResult(boolean success, WbFaceError error) {
        this.success = success;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public WbFaceError getError() {
        return error;
    }
}
