package com.pingan.baselibs.utils;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Plain HTTP requests outside the app's API client, on one shared OkHttpClient.
 */
public class HttpUtil {

    private static volatile HttpUtil instance;

    private final OkHttpClient client;

    private HttpUtil() {
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    public static HttpUtil getInstance() {
        if (instance == null) {
            synchronized (HttpUtil.class) {
                if (instance == null) {
                    instance = new HttpUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Sends a GET in the background; the result goes to callback. Empty header values are left
     * out.
     *
     * @param userAgent User-Agent header
     * @param token     TOKEN header
     * @param host      Host header
     */
    public void get(String url, String userAgent, String token, String host, Callback callback) {
        Request.Builder builder = new Request.Builder().url(url).get();
        if (!TextUtils.isEmpty(userAgent)) {
            builder.header("User-Agent", userAgent);
        }
        if (!TextUtils.isEmpty(token)) {
            builder.header("TOKEN", token);
        }
        if (!TextUtils.isEmpty(host)) {
            builder.header("Host", host);
        }
        client.newCall(builder.build()).enqueue(callback);
    }
}
