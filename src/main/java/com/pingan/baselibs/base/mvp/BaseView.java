package com.pingan.baselibs.base.mvp;

/**
 * Root of every view a presenter talks to. The view interfaces under mvp.view and mvp.common
 * extend it, so one presenter base serves them all.
 */
public interface BaseView {
}
