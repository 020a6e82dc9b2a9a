package com.dalretec.modellib.net.resp;

import com.dalretec.modellib.net.ExceptionHandler;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Plain subscriber for API requests made as Flowables. Items go to onNext; a failure reaches
 * onError(String) with the message that ExceptionHandler gives for it. All callbacks do nothing
 * unless overridden.
 */
public abstract class BaseRespFlowableObserver<T> extends DisposableSubscriber<T> {

    @Override
    public void onNext(T t) {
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
