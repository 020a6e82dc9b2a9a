// Stands in for the IM SDK's NimUserInfo (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk.uinfo.model;

/**
 * An account's IM profile: name, avatar and the app's own extension string (JSON).
 */
public class NimUserInfo implements UserInfo {
    private final String account;
    private final String name;
    private final String avatar;
    private final String extension;

    public NimUserInfo(String account, String name, String avatar, String extension) {
        this.account = account;
        this.name = name;
        this.avatar = avatar;
        this.extension = extension;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    public String getExtension() {
        return extension;
    }
}
