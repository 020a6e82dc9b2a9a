/*
 * Lazily creates one video caching proxy server for the process and rewrites http and https URLs
 * to go through it, so repeated playback can read from the local cache. The singleton and the
 * proxy are each built on first request.
 */
package com.pingan.baselibs.utils;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

public class VideoProxyManager {

    private static VideoProxyManager instance;

    private HttpProxyCacheServer proxy;

    private VideoProxyManager() {
    }

    public static VideoProxyManager getInstance() {
        if (instance == null) {
            instance = new VideoProxyManager();
        }
        return instance;
    }

    /**
     * Only the first context is used; the proxy is built from its application context, and later
     * context arguments are ignored once it exists.
     */
    public HttpProxyCacheServer getProxy(Context context) {
        if (proxy == null) {
            proxy = newProxy(context);
        }
        return proxy;
    }

    public String getProxyUrl(Context context, String url) {
        // Parsed as http, or https with a proxy present. Plain http URLs are always proxied, and
        // any other scheme, such as a local file path, comes back unchanged.
        if (url.startsWith("http://") || (url.startsWith("https://") && getProxy(context) != null)) {
            return getProxy(context).getProxyUrl(url);
        } else {
            return url;
        }
    }

    private HttpProxyCacheServer newProxy(Context context) {
        // The cache is capped at 100 MiB, which is 104,857,600 bytes.
        return new HttpProxyCacheServer.Builder(context.getApplicationContext())
                .maxCacheSize((long) 100 * 1024 * 1024)
                .build();
    }
}
