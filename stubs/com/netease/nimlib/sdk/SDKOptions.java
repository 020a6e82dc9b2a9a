// Stands in for the IM SDK's SDKOptions (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.mixpush.MixPushConfig;

/**
 * Options handed to NIMClient.init/config. The in-process stand-in keeps them but has no push,
 * wake-up or sticky-session behaviour to configure.
 */
public class SDKOptions {
    public MixPushConfig mixPushConfig;
    public boolean disableAwake;
    public boolean notifyStickTopSession = true;
}
