// Stands in for VasSonic's SonicEngine (com.tencent.sonic; VasSonic is not served here; pages load straight in the WebView).
package com.tencent.sonic.sdk;

import android.util.Log;

/**
 * The page-acceleration engine, without its cache and prefetch: a session created here hands no
 * resources to the WebView, so every page loads straight from the network.
 */
public class SonicEngine {
    private static final String TAG = "SonicSdk_SonicEngine";

    private static SonicEngine instance;

    private final SonicRuntime runtime;
    private final SonicConfig config;

    private SonicEngine(SonicRuntime runtime, SonicConfig config) {
        this.runtime = runtime;
        this.config = config;
    }

    /** Creates the engine once; later calls return the existing one. */
    public static synchronized SonicEngine createInstance(SonicRuntime runtime, SonicConfig config) {
        if (instance == null) {
            instance = new SonicEngine(runtime, config);
        }
        return instance;
    }

    /** Whether the engine has been created, so getInstance may be called. */
    public static synchronized boolean isGetInstanceAllowed() {
        return instance != null;
    }

    /** The engine; throws IllegalStateException before createInstance, as the library does. */
    public static synchronized SonicEngine getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SonicEngine::createInstance() needs to be called before SonicEngine::getInstance()!");
        }
        return instance;
    }

    /** A session for the page at url; null for an empty url. */
    public SonicSession createSession(String url, SonicSessionConfig sessionConfig) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        runtime.log(TAG, Log.INFO, "createSession: " + url);
        return new SonicSession(this, url, sessionConfig);
    }

    SonicRuntime getRuntime() {
        return runtime;
    }
}
