// Stands in for JVerification's VerifyListener (cn.jiguang.verifysdk; JVerification is not served here).
package cn.jiguang.verifysdk.api;

/**
 * Outcome of a one-tap login: code 6000 with the login token as content, 6002 when the user
 * cancelled, any other code a failure with its message.
 */
public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
