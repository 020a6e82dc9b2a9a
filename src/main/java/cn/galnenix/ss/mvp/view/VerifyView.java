/*
 * Signals that verification started; its error callback takes a parameter named url.
 */
package cn.galnenix.ss.mvp.view;

import com.pingan.baselibs.base.mvp.view.BaseView;

public interface VerifyView extends BaseView {
    void onVerifyStart();

    void showVerifyError(String url);
}
