// Stands in for Tencent face verification's WbFaceError (com.tencent.cloud.huiyansdkface; not served here).
package com.tencent.cloud.huiyansdkface.facelight.api.result;

/**
 * Why a verification step failed: where, a code, a description and a reason.
 */
public class WbFaceError {
    private final String domain;
    private final String code;
    private final String desc;
    private final String reason;

    public WbFaceError(String domain, String code, String desc, String reason) {
        this.domain = domain;
        this.code = code;
        this.desc = desc;
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "WbFaceError{domain=" + domain + ", code=" + code + ", desc=" + desc + ", reason=" + reason + "}";
    }
}
