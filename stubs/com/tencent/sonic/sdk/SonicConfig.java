// Stands in for VasSonic's SonicConfig (com.tencent.sonic; VasSonic is not served here).
package com.tencent.sonic.sdk;

/**
 * Engine-wide settings; the app takes the defaults, and the stand-in engine has none to tune.
 */
public class SonicConfig {
    private SonicConfig() {
    }

    public static class Builder {
        public SonicConfig build() {
            return new SonicConfig();
        }
    }
}
