// Stands in for the NERTC call kit's VideoCallOptions (com.netease.yunxin; the call kit is not served here).
package com.netease.yunxin.nertc.nertcvideocall.model;

import com.netease.lava.nertc.sdk.NERtcOption;

/**
 * Options for NERTCVideoCall.setupAppKey: engine options, the app's call screens, and a login
 * callback. The kit opens the call screens for the invitations it rings the app with.
 */
public class VideoCallOptions {
    final NERtcOption rtcOption;
    final UIService uiService;
    final UserInfoInitCallBack userInfoInitCallBack;

    public VideoCallOptions(NERtcOption rtcOption, UIService uiService, UserInfoInitCallBack userInfoInitCallBack) {
        this.rtcOption = rtcOption;
        this.uiService = uiService;
        this.userInfoInitCallBack = userInfoInitCallBack;
    }
}
