// Stands in for the IM SDK: the future the in-process IM stand-in hands back from its service calls.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

/**
 * Holds the outcome of a request; the callback set on it runs once, on the main thread. An
 * abort before that keeps the callback from running and calls the undo action given.
 */
public class LocalFuture<T> implements AbortableFuture<T> {
    private RequestCallback<T> callback;
    private boolean done;
    private boolean posted;
    private boolean delivered;
    private boolean aborted;
    private int code;
    private T result;
    private Throwable exception;
    private Runnable onAbort;

    public static <T> LocalFuture<T> succeeded(T result) {
        LocalFuture<T> future = new LocalFuture<>();
        future.complete(200, result, null);
        return future;
    }

    public static <T> LocalFuture<T> failed(int code) {
        LocalFuture<T> future = new LocalFuture<>();
        future.complete(code, null, null);
        return future;
    }

    public synchronized void complete(int code, T result, Throwable exception) {
        if (done) {
            return;
        }
        this.done = true;
        this.code = code;
        this.result = result;
        this.exception = exception;
        postIfReady();
    }

    synchronized void setOnAbort(Runnable onAbort) {
        this.onAbort = onAbort;
    }

    @Override
    public synchronized void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        postIfReady();
    }

    @Override
    public boolean abort() {
        Runnable undo;
        synchronized (this) {
            if (delivered || aborted) {
                return false;
            }
            aborted = true;
            undo = onAbort;
        }
        if (undo != null) {
            undo.run();
        }
        return true;
    }

    private void postIfReady() {
        if (!done || callback == null || posted) {
            return;
        }
        posted = true;
        LocalServer.post(new Runnable() {
            @Override
            public void run() {
                RequestCallback<T> cb;
                synchronized (LocalFuture.this) {
                    if (aborted) {
                        return;
                    }
                    delivered = true;
                    cb = callback;
                }
                if (exception != null) {
                    cb.onException(exception);
                } else if (code == 200) {
                    cb.onSuccess(result);
                } else {
                    cb.onFailed(code);
                }
            }
        });
    }
}
