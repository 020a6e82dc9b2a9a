/*
 * Two callbacks: one when sending a code begins, one on success.
 */
package cn.galnenix.ss.mvp.view;

import com.pingan.baselibs.base.mvp.view.BaseView;

public interface CodeView extends BaseView {

    void onSendCodeStart();

    void getCodeSuccess();
}
