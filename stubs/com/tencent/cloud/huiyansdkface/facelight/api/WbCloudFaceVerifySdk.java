// Stands in for Tencent face verification's WbCloudFaceVerifySdk (com.tencent.cloud.huiyansdkface; not served here; never passes).
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

/**
 * Face verification, with no verification service: the login (initSdk) fails, so no
 * verification runs, and a verification started anyway reports "not passed". Listeners are
 * called on the main thread.
 */
public class WbCloudFaceVerifySdk {
    public static final String DOMAIN = "WBFaceErrorDomainLoginNetwork";
    public static final String CODE_SERVICE_UNAVAILABLE = "41000";
    public static final String CODE_NOT_LOGGED_IN = "41001";

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();

    private final Handler main = new Handler(Looper.getMainLooper());

    /** The parameters of one verification, passed under "inputData" in initSdk's Bundle. */
    public static class InputData implements Serializable {
        public final String faceId;
        public final String agreementNo;
        public final String openApiAppId;
        public final String openApiAppVersion;
        public final String openApiNonce;
        public final String openApiUserId;
        public final String openApiSign;
        public final FaceVerifyStatus.Mode verifyMode;
        public final String keyLicence;

        public InputData(String faceId, String agreementNo, String openApiAppId, String openApiAppVersion,
                         String openApiNonce, String openApiUserId, String openApiSign,
                         FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            this.faceId = faceId;
            this.agreementNo = agreementNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }
    }

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    /** Logs in to the verification service with the Bundle's inputData; fails, as it is not there. */
    public void initSdk(Context context, Bundle data, final WbCloudFaceVerifyLoginListener listener) {
        if (listener == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoginFailed(new WbFaceError(DOMAIN, CODE_SERVICE_UNAVAILABLE,
                        "verification service not available", "no verification service"));
            }
        });
    }

    /** Runs a verification; without a login it is not passed. */
    public void startWbFaceVerifySdk(Context context, final WbCloudFaceVerifyResultListener listener) {
        if (listener == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(new WbFaceVerifyResult(false, new WbFaceError(DOMAIN, CODE_NOT_LOGGED_IN,
                        "not logged in", "initSdk has not succeeded")));
            }
        });
    }
}
