// Stands in for the PolyUnion ad SDK's AdRequestConfig (com.open.ad.polyunion; not served here; no ads).
package com.open.ad.polyunion.view;

/**
 * One ad request: the ad type, the slot id and whether downloads ask first.
 */
public class AdRequestConfig {
    private int adType;
    private String slotId;
    private boolean showDownloadConfirmDialog;

    private AdRequestConfig() {
    }

    public static class Builder {
        private final AdRequestConfig config = new AdRequestConfig();

        public Builder AdType(int adType) {
            config.adType = adType;
            return this;
        }

        public Builder slotId(String slotId) {
            config.slotId = slotId;
            return this;
        }

        public Builder showDownloadConfirmDialog(boolean show) {
            config.showDownloadConfirmDialog = show;
            return this;
        }

        public AdRequestConfig build() {
            return config;
        }
    }
}
