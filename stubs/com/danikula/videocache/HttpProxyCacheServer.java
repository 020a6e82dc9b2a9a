// Stand-in for AndroidVideoCache (com.danikula:videocache), which is not served: a local proxy
// that caches videos while they play. Here nothing is cached: the proxy URL of a video is its own
// URL, so players stream it directly. Only the members the app calls.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    private final long maxCacheSize;

    private HttpProxyCacheServer(Builder builder) {
        this.maxCacheSize = builder.maxCacheSize;
    }

    /**
     * The URL to play: the original one, as nothing is cached.
     */
    public String getProxyUrl(String url) {
        return url;
    }

    public static final class Builder {

        private final Context context;
        private long maxCacheSize = 512 * 1024 * 1024;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder maxCacheSize(long maxSize) {
            this.maxCacheSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
