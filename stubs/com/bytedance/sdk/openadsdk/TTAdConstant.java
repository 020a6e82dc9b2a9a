// Stands in for the Pangle ad SDK's TTAdConstant (com.bytedance.sdk.openadsdk; not served here; no ads).
package com.bytedance.sdk.openadsdk;

/**
 * Ad SDK constants.
 */
public interface TTAdConstant {
    /** The scene a reward video is shown in. */
    enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
