// Stands in for VasSonic's SonicSession (com.tencent.sonic; VasSonic is not served here; pages load straight in the WebView).
package com.tencent.sonic.sdk;

import android.util.Log;

/**
 * One page's session. It has no cached or prefetched data: it answers no resource request (the
 * WebView fetches it) and the page is loaded by the app's own loadUrl.
 */
public class SonicSession {
    private static final String TAG = "SonicSdk_SonicSession";

    private final SonicEngine engine;
    private final String srcUrl;
    private final SonicSessionConfig config;
    private SonicSessionClient sessionClient;
    private boolean destroyed;

    SonicSession(SonicEngine engine, String srcUrl, SonicSessionConfig config) {
        this.engine = engine;
        this.srcUrl = srcUrl;
        this.config = config;
    }

    /** Binds the app's client (its WebView side) to this session; false once destroyed or bound. */
    public boolean bindClient(SonicSessionClient client) {
        if (destroyed || sessionClient != null || client == null) {
            return false;
        }
        sessionClient = client;
        client.bindSession(this);
        return true;
    }

    public SonicSessionClient getSessionClient() {
        return sessionClient;
    }

    /** The client's WebView is ready; the page is loaded by the app itself, so nothing is sent. */
    boolean onClientReady() {
        return !destroyed;
    }

    /** A resource the WebView asks for: none is held, so null and the WebView fetches it. */
    Object onClientRequestResource(String url) {
        return null;
    }

    void onClientPageFinished(String url) {
        if (!destroyed) {
            engine.getRuntime().log(TAG, Log.INFO, "page finished: " + url);
        }
    }

    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        sessionClient = null;
        engine.getRuntime().log(TAG, Log.INFO, "session destroyed: " + srcUrl);
    }
}
