// Stands in for the Pangle ad SDK's TTAdManager (com.bytedance.sdk.openadsdk; not served here; no ads).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Makes ad loaders. There is no ad service, so it asks for no permissions.
 */
public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** The SDK would ask for the phone-state and location permissions; with no service it asks none. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
