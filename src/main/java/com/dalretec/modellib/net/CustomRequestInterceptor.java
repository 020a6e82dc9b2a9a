/*
 * Rewrites each outgoing request and adjusts some responses. It adds a UA header and an escaped
 * User-Agent, plus UID and TOKEN headers when a login exists. Pay-SDK hosts are redirected to
 * UrlManager.URL_DM, and every request goes to the local host when that domain resolves to
 * 127.0.0.1. Pay-SDK bodies are decrypted, and del_notice bodies are shown in a toast.
 */
package com.dalretec.modellib.net;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;

import com.elvishew.xlog.XLog;
import com.pingan.baselibs.AppContextHolder;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.util.CommonUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CustomRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        HttpUrl mHttpUrl = request.url();

        String ua = CommonUtils.buildUA();
        // The result of the trailing build() is discarded; only the header changes on the builder
        // take effect.
        builder.header("UA", ua)
                .removeHeader("User-Agent")//移除旧的
                .addHeader("User-Agent", getUserAgent())//添加真正的头部
                .build();

        LoginInfo login = UserBiz.getLoginInfo();
        if (login != null) {
            builder.header("UID", login.realmGet$userid())
                    .header("TOKEN", login.realmGet$token());
        }

        String host = mHttpUrl.host();
        boolean isPaySdkHost = host.contains("paysdk.example");
        String targetUrl = null;
        // When the web-order address carries a url query parameter, that value replaces the
        // address prefix and the original query string stays attached. Then the first occurrence
        // of the pay host name becomes UrlManager.URL_DM.
        if (isPaySdkHost) {//充值sdk域名处理
            String urlString = mHttpUrl.toString();
            if (urlString.contains("https://paysdk.example/pay/web_order.php")) {
                targetUrl = request.url().queryParameter("url");
                if (targetUrl != null) {
                    urlString = urlString.replace("https://paysdk.example/pay/web_order.php", targetUrl);
                }
            }
            urlString = urlString.replaceFirst("paysdk.example", UrlManager.URL_DM);
            builder.url(urlString);
            XLog.e(urlString);
        }
        // A URL_DM on this machine (127.0.0.1:port, the stand-in server) takes every request, over http.
        HttpUrl local = HttpUrl.parse("http://" + UrlManager.URL_DM);
        if (local != null && local.host().equals("127.0.0.1")) {
            // Only the scheme, host and port change; the path and query from the earlier rewrite
            // are kept.
            builder.url(builder.build().url().newBuilder().scheme("http").host(local.host()).port(local.port()).build());
        }
        Response response = chain.proceed(builder.build());
        // Pay-SDK bodies are decrypted unless the final URL contains the web-order target. bytes()
        // consumes the original body, so a new body built from the decrypted text replaces it.
        if (isPaySdkHost) {
            if(targetUrl == null || !response.request().url().toString().contains(targetUrl)) {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    byte[] bytes = responseBody.bytes();
                    //请求的body解密
                    String decryptResp = CommonUtils.decryptResp(bytes);
                    //生成新的body对象
                    response = response.newBuilder().body(ResponseBody.create(responseBody.contentType(), decryptResp)).build();
                }
            }
        }
        if (response.request().url().toString().contains("del_notice")) {
            // peekBody reads a copy, so the converter still receives the body; the toast is shown
            // on the main thread.
            final String json = response.peekBody(Long.MAX_VALUE).string();
            new Handler(Looper.getMainLooper()).post(() -> ToastUtil.showPlainToast(json));
        }
        return response;
    }

    private static String getUserAgent() {
        String userAgent = null;
        try {
            userAgent = WebSettings.getDefaultUserAgent(AppContextHolder.getContext());
        } catch (Exception e) {
            userAgent = System.getProperty("http.agent");
        }
        StringBuilder stringBuilder = new StringBuilder();
        int length = userAgent.length();
        for (int i = 0; i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                stringBuilder.append(String.format("\\u%04x", (int) c));
            } else {
                stringBuilder.append(c);
            }
        }
        return stringBuilder.toString();
    }
}
