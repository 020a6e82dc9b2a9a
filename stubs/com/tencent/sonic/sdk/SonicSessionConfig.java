// Stands in for VasSonic's SonicSessionConfig (com.tencent.sonic; VasSonic is not served here).
package com.tencent.sonic.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings of one page session: whether a local server is used and extra request headers.
 * The stand-in sessions do not fetch pages, so they only keep them.
 */
public class SonicSessionConfig {
    boolean supportLocalServer;
    final Map<String, String> customRequestHeaders = new HashMap<>();

    private SonicSessionConfig() {
    }

    public static class Builder {
        private final SonicSessionConfig target = new SonicSessionConfig();

        public Builder setSupportLocalServer(boolean supportLocalServer) {
            target.supportLocalServer = supportLocalServer;
            return this;
        }

        public Builder setCustomRequestHeaders(Map<String, String> headers) {
            target.customRequestHeaders.clear();
            if (headers != null) {
                target.customRequestHeaders.putAll(headers);
            }
            return this;
        }

        public SonicSessionConfig build() {
            SonicSessionConfig config = new SonicSessionConfig();
            config.supportLocalServer = target.supportLocalServer;
            config.customRequestHeaders.putAll(target.customRequestHeaders);
            return config;
        }
    }
}
