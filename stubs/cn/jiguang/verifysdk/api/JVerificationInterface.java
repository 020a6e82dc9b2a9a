// Stands in for JVerification's JVerificationInterface (cn.jiguang.verifysdk; JVerification is not served here; not available).
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Carrier one-tap login, with no carrier service: verification is never available, and a login
 * started anyway fails (on the main thread), so the app takes its phone-login path.
 */
public class JVerificationInterface {
    /** Login succeeded; the content is the login token. */
    public static final int CODE_LOGIN_SUCCESS = 6000;
    /** Getting the login token failed. */
    public static final int CODE_LOGIN_FAILED = 6001;
    /** The user cancelled the login. */
    public static final int CODE_LOGIN_CANCELLED = 6002;
    /** The network environment does not support verification. */
    public static final int CODE_NOT_SUPPORTED = 2016;

    private static boolean initialized;

    public static synchronized void init(Context context) {
        initialized = true;
    }

    /** Whether the current network supports one-tap login: no carrier service is there. */
    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    /** Starts a one-tap login; it fails, as verification is not available. */
    public static void loginAuth(Context context, boolean autoFinish, final VerifyListener listener) {
        if (listener == null) {
            return;
        }
        final boolean ready;
        synchronized (JVerificationInterface.class) {
            ready = initialized;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ready) {
                    listener.onResult(CODE_NOT_SUPPORTED, "verification not available", null);
                } else {
                    listener.onResult(CODE_LOGIN_FAILED, "init has not been called", null);
                }
            }
        });
    }
}
