package com.pingan.baselibs.base.mvp.presenter;

import com.pingan.baselibs.base.mvp.BaseView;

/**
 * The presenter base under the name some presenters use: attachView, detachView, addSubscribe and
 * mView come from BasePresenter.
 */
public class MvpPresenter<V extends BaseView> extends BasePresenter<V> {

    public MvpPresenter() {
        super();
    }

    public MvpPresenter(V view) {
        super(view);
    }
}
