// Stands in for the PolyUnion ad SDK's InitSDKConfig (com.open.ad.polyunion; not served here; no ads).
package com.open.ad.polyunion.view;

import com.open.ad.polyunion.newedition.contract.DeniedUpDeviceInfo;

/**
 * Ad SDK configuration: app id, channel, app name, debug, reward-video orientation and the
 * app's privacy choices.
 */
public class InitSDKConfig {
    private String appId;
    private String channel;
    private String appName;
    private boolean debug;
    private int rewardVideoScreenDirection;
    private DeniedUpDeviceInfo deniedUpDeviceInfo;

    private InitSDKConfig() {
    }

    public static class Builder {
        private final InitSDKConfig config = new InitSDKConfig();

        public Builder AppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setChannel(String channel) {
            config.channel = channel;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder RewardVideoScreenDirection(int direction) {
            config.rewardVideoScreenDirection = direction;
            return this;
        }

        public Builder setDeniedUpDeviceInfo(DeniedUpDeviceInfo info) {
            config.deniedUpDeviceInfo = info;
            return this;
        }

        public InitSDKConfig build() {
            return config;
        }
    }
}
