// Stands in for the app's JVerification wrapper module (com.jverifylib; the module is not in the first commit), written over the JVerification stand-in.
package com.jverifylib;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.VerifyListener;

/**
 * A thin wrapper over JVerification's one-tap login: init starts the SDK, login runs a login and
 * turns its result into the callback's three outcomes (token, cancelled, or fall back to phone
 * login).
 */
public class JVerifyUtil {

    /** What a one-tap login ends in. */
    public interface JVerifyCallBack {
        /** The login failed or is not available: use phone login. */
        void goPhoneLogin();

        /** The login succeeded with this login token. */
        void jVerifySuccess(String token);

        /** The user cancelled the login. */
        void jVerifyCancel();
    }

    public static void init(Context context) {
        JVerificationInterface.init(context.getApplicationContext());
    }

    /** Runs a one-tap login from the activity, if it is still there. */
    public static void login(WeakReference<Activity> activityRef, final JVerifyCallBack callBack) {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null || activity.isFinishing() || callBack == null) {
            return;
        }
        JVerificationInterface.loginAuth(activity, true, new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator) {
                if (code == JVerificationInterface.CODE_LOGIN_SUCCESS) {
                    callBack.jVerifySuccess(content);
                } else if (code == JVerificationInterface.CODE_LOGIN_CANCELLED) {
                    callBack.jVerifyCancel();
                } else {
                    callBack.goPhoneLogin();
                }
            }
        });
    }
}
