/*
 * View callbacks that receive a tip message as int or text.
 */
package com.pingan.baselibs.base.mvp;

public interface TipView extends BaseView {

    void onTipMsg(int msg);

    void onTipMsg(String msg);
}
