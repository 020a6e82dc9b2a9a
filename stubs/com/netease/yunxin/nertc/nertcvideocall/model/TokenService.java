// Stands in for the NERTC call kit's TokenService (com.netease.yunxin; the call kit is not served here).
package com.netease.yunxin.nertc.nertcvideocall.model;

import com.netease.nimlib.sdk.RequestCallback;

/**
 * The app's way of getting the channel token for a user id before the kit joins a channel.
 */
public interface TokenService {
    void getToken(long uid, RequestCallback<String> callback);
}
