// Stands in for the IM SDK's LoginInfo (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk.auth;

import java.io.Serializable;

/**
 * The account and token an IM client logs in with.
 */
public class LoginInfo implements Serializable {
    private final String account;
    private final String token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }
}
