package com.dalretec.modellib.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Fetches the WeChat pay page of an order. The request goes through CustomRequestInterceptor, so a
 * pay host url is rewritten to the current domain (or forwarded to its "url" parameter) and its
 * response is decrypted. The page comes back to the caller's Callback on an OkHttp thread.
 */
public class WxPayGenerator {

    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    private static WxPayGenerator instance;

    private final OkHttpClient client;

    private WxPayGenerator() {
        client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(1, TimeUnit.MINUTES)
                .writeTimeout(1, TimeUnit.MINUTES)
                .addInterceptor(new CustomRequestInterceptor())
                .build();
    }

    public static synchronized WxPayGenerator getInstance() {
        if (instance == null) {
            instance = new WxPayGenerator();
        }
        return instance;
    }

    /**
     * GET of url, sent with referer as its Referer header when one is given.
     */
    public void getWxPayPage(String url, String referer, Callback callback) {
        getWxPayPage(url, referer, callback, null, null, null);
    }

    /**
     * Requests url with the given method ("POST" sends body as a form body; anything else, or none,
     * is a GET). head is a JSON object of extra header names and values; text that is not such an
     * object adds no headers.
     */
    public void getWxPayPage(String url, String referer, Callback callback, String head, String body, String method) {
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(url);
        } catch (RuntimeException e) {
            // A missing or malformed url fails like a request that could not be sent.
            callback.onFailure(null, new IOException("invalid pay url: " + url, e));
            return;
        }
        if (!TextUtils.isEmpty(referer)) {
            builder.header("Referer", referer);
        }
        for (Map.Entry<String, String> header : parseHeaders(head).entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if ("POST".equalsIgnoreCase(method)) {
            builder.post(RequestBody.create(FORM, body == null ? "" : body));
        } else {
            builder.get();
        }
        client.newCall(builder.build()).enqueue(callback);
    }

    private static Map<String, String> parseHeaders(String head) {
        Map<String, String> headers = new LinkedHashMap<>();
        if (TextUtils.isEmpty(head)) {
            return headers;
        }
        try {
            JsonObject object = new Gson().fromJson(head, JsonObject.class);
            if (object != null) {
                for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                    if (entry.getValue() != null && entry.getValue().isJsonPrimitive()) {
                        headers.put(entry.getKey(), entry.getValue().getAsString());
                    }
                }
            }
        } catch (RuntimeException e) {
            headers.clear();
        }
        return headers;
    }
}
