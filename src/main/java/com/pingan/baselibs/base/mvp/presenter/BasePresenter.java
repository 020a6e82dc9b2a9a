package com.pingan.baselibs.base.mvp.presenter;

import com.pingan.baselibs.base.mvp.BaseView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter that keeps the requests it starts. addSubscribe ties a request to the presenter, and
 * detachView cancels every one of them and drops the view, so no result reaches a closed screen.
 */
public class BasePresenter<T extends BaseView> extends com.pingan.baselibs.base.mvp.BasePresenter<T> {

    private CompositeDisposable compositeDisposable;

    /**
     * For presenters whose view is attached later through attachView.
     */
    public BasePresenter() {
        super(null);
    }

    public BasePresenter(T view) {
        super(view);
    }

    protected void addSubscribe(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    /**
     * Cancels the requests still running.
     */
    protected void unSubscribe() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }

    public void detachView() {
        unSubscribe();
        mView = null;
    }
}
