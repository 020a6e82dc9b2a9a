package com.pingan.baselibs.base.mvp.view;

/**
 * A view that is a fragment. It does not show tips itself; its interface says how it reports.
 */
public interface BaseFragmentView extends com.pingan.baselibs.base.mvp.BaseView {
}
