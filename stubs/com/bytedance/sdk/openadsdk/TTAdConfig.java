// Stands in for the Pangle ad SDK's TTAdConfig (com.bytedance.sdk.openadsdk; not served here; no ads).
package com.bytedance.sdk.openadsdk;

/**
 * Ad SDK configuration: the app id and the app's privacy controller.
 */
public class TTAdConfig {
    private String appId;
    private TTCustomController customController;

    private TTAdConfig() {
    }

    public static class Builder {
        private String appId;
        private TTCustomController customController;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder customController(TTCustomController controller) {
            this.customController = controller;
            return this;
        }

        public TTAdConfig build() {
            TTAdConfig config = new TTAdConfig();
            config.appId = appId;
            config.customController = customController;
            return config;
        }
    }
}
