// Stands in for the Pangle ad SDK's TTCustomController (com.bytedance.sdk.openadsdk; not served here; no ads).
package com.bytedance.sdk.openadsdk;

/**
 * The app's privacy choices for the ad SDK. Each answer defaults to what the SDK assumes when
 * the app does not override it: device data may be used, and no OAID or MAC is supplied.
 */
public abstract class TTCustomController {
    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public String getDevOaid() {
        return null;
    }

    public String getMacAddress() {
        return null;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }
}
