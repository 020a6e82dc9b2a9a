// Stands in for the IM SDK's uinfo.model.UserInfo (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk.uinfo.model;

import java.io.Serializable;

/**
 * What a chat screen shows of an account: its name and avatar.
 */
public interface UserInfo extends Serializable {
    String getAccount();

    String getName();

    String getAvatar();
}
