package com.dalretec.modellib.net.resp;

import com.dalretec.modellib.net.ExceptionHandler;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Subscriber for API requests made as Flowables; being Disposable, it can be handed to a
 * presenter's addSubscribe. Each item goes to onSafeNext. An exception thrown there cancels the
 * request and is reported like a failed request: onError(String) gets the message that
 * ExceptionHandler gives for it. All callbacks do nothing unless overridden.
 */
public abstract class BaseRequestObserver<T> extends DisposableSubscriber<T> {

    @Override
    public void onNext(T t) {
        try {
            onSafeNext(t);
        } catch (Exception e) {
            cancel();
            onError(e);
        }
    }

    public void onSafeNext(T t) {
    }

    @Override
    public void onError(Throwable t) {
        onError(ExceptionHandler.handleException(t));
    }

    public void onError(String msg) {
    }

    @Override
    public void onComplete() {
    }
}
