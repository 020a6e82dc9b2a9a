// Stands in for the Pangle ad SDK's TTAdLoadType (com.bytedance.sdk.openadsdk; not served here; no ads).
package com.bytedance.sdk.openadsdk;

/**
 * Whether an ad is loaded to show now or preloaded.
 */
public enum TTAdLoadType {
    LOAD,
    PRELOAD
}
