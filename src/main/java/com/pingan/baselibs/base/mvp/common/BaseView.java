package com.pingan.baselibs.base.mvp.common;

/**
 * The root view under the name some view interfaces import; it asks for nothing beyond their own
 * callbacks.
 */
public interface BaseView extends com.pingan.baselibs.base.mvp.BaseView {
}
