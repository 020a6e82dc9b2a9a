/*
 * Maps a Throwable from a request to a message for the user, chosen by exception type. For host,
 * handshake or timeout failures on an available network it also calls DomainSocketUtil.connect.
 */
package com.dalretec.modellib.net;

import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;
import com.pingan.baselibs.AppContextHolder;
import com.pingan.baselibs.utils.NetworkUtil;
import com.dalretec.modellib.util.DomainSocketUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.NoSuchElementException;
import java.util.concurrent.CancellationException;

import javax.net.ssl.SSLHandshakeException;

public class ExceptionHandler {

    public static final String CONNECT_EXCEPTION = "网络连接异常，请检查您的网络状态";
    public static final String SOCKET_TIMEOUT_EXCEPTION = "网络连接超时，请检查您的网络状态，稍后重试";
    public static final String MALFORMED_JSON_EXCEPTION = "数据解析失败";


    public static final String MSGERROR_UNKNOWN = "未知异常,请稍后重试";
    public static final String UNKNOWN_HOST = "服务器访问异常";

    /**
     * The first matching check wins. NoSuchElement and Cancellation give an empty string, and JSON
     * syntax errors give the parse message. ApiError supplies its own message, and
     * ConnectException gives the connection message. Host, SSL and timeout errors keep the
     * connection message when the network is unavailable; otherwise they give the server message,
     * or the timeout message for timeouts. Anything else gives the unknown message.
     */
    public static String handleException(Throwable throwable) {
        String errorMsg = CONNECT_EXCEPTION;
        if (throwable instanceof NoSuchElementException || throwable instanceof CancellationException) {
            errorMsg = "";
        } else if (throwable instanceof MalformedJsonException || throwable instanceof JsonSyntaxException) {
            errorMsg = MALFORMED_JSON_EXCEPTION;
        } else if (throwable instanceof ApiError) {
            ApiError apiError = (ApiError) throwable;
            errorMsg = apiError.getMsg();
        } else if (throwable instanceof ConnectException) {
            errorMsg = CONNECT_EXCEPTION;
        } else if (throwable instanceof UnknownHostException
                || throwable instanceof SSLHandshakeException
                || throwable instanceof SocketTimeoutException) {
            if (NetworkUtil.isNetAvailable(AppContextHolder.getContext())) {
                errorMsg = UNKNOWN_HOST;
                if (throwable instanceof SocketTimeoutException) {//连接超时处理
                    errorMsg = SOCKET_TIMEOUT_EXCEPTION;
                }
                DomainSocketUtil.getInstance().connect();
            }
        } else {
            errorMsg = MSGERROR_UNKNOWN;
        }
        Log.i("hush",throwable.toString());
        return errorMsg;
    }

}
