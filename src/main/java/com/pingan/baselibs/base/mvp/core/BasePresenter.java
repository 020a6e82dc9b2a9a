package com.pingan.baselibs.base.mvp.core;

import com.pingan.baselibs.base.mvp.BaseView;

/**
 * The presenter base under the name some presenters import; the work is done in
 * com.pingan.baselibs.base.mvp.presenter.BasePresenter.
 */
public class BasePresenter<T extends BaseView> extends com.pingan.baselibs.base.mvp.presenter.BasePresenter<T> {

    public BasePresenter() {
        super();
    }

    public BasePresenter(T view) {
        super(view);
    }
}
