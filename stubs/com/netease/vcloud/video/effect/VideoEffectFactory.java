// Stands in for the vcloud video effect library's VideoEffectFactory (com.netease.vcloud; not served here).
package com.netease.vcloud.video.effect;

/**
 * Makes the beauty-filter effect.
 */
public class VideoEffectFactory {
    public static VideoEffect getVCloudEffect() {
        return new VideoEffect();
    }
}
