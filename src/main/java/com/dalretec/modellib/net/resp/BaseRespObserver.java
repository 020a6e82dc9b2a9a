package com.dalretec.modellib.net.resp;

import com.dalretec.modellib.net.ExceptionHandler;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * SingleObserver for API requests. A failure reaches onError(String) with the message that
 * ExceptionHandler gives for it. All callbacks do nothing unless overridden.
 */
public abstract class BaseRespObserver<T> implements SingleObserver<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(T t) {
    }

    @Override
    public void onError(Throwable e) {
        onError(ExceptionHandler.handleException(e));
    }

    public void onError(String msg) {
    }
}
