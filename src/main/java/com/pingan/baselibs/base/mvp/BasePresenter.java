/*
 * Presenter base that stores its view, set through attachView at construction.
 */
package com.pingan.baselibs.base.mvp;

public class BasePresenter<T extends BaseView> {

    public T mView;

    public BasePresenter(T view) {
        attachView(view);
    }

    public void attachView(T view) {
        this.mView = view;
    }
}
