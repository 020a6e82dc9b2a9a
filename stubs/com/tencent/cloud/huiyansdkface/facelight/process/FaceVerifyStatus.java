// Stands in for Tencent face verification's FaceVerifyStatus (com.tencent.cloud.huiyansdkface; not served here).
package com.tencent.cloud.huiyansdkface.facelight.process;

/**
 * Face verification states.
 */
public class FaceVerifyStatus {
    /** How the face is checked for liveness. */
    public enum Mode {
        GRADE
    }
}
