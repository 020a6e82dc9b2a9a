package com.pingan.baselibs.base.mvp.view;

import com.pingan.baselibs.base.mvp.TipView;

/**
 * The usual view of a presenter: it shows short messages (onTipMsg) from TipView, so presenters
 * can report errors to any such view.
 */
public interface BaseView extends TipView {
}
