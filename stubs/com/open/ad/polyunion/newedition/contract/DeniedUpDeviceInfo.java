// Stands in for the PolyUnion ad SDK's DeniedUpDeviceInfo (com.open.ad.polyunion; not served here; no ads).
package com.open.ad.polyunion.newedition.contract;

/**
 * The app's privacy choices for the ad SDK. Each answer defaults to what the SDK assumes when
 * the app does not override it: device data may be used, and no OAID or MAC is supplied.
 */
public abstract class DeniedUpDeviceInfo {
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
