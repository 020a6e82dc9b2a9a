// Stands in for VasSonic's SonicSessionClient (com.tencent.sonic; VasSonic is not served here; pages load straight in the WebView).
package com.tencent.sonic.sdk;

/**
 * The WebView side of a session, subclassed by the app. It passes the WebView's resource
 * requests and page-finished events to the session it is bound to.
 */
public abstract class SonicSessionClient {
    private SonicSession session;

    void bindSession(SonicSession session) {
        this.session = session;
    }

    /** Tells the session the WebView is ready; false when no live session is bound. */
    public boolean clientReady() {
        return session != null && session.onClientReady();
    }

    /** The response for a resource the WebView asks for, or null to let the WebView fetch it. */
    public Object requestResource(String url) {
        return session != null ? session.onClientRequestResource(url) : null;
    }

    public void pageFinish(String url) {
        if (session != null) {
            session.onClientPageFinished(url);
        }
    }
}
