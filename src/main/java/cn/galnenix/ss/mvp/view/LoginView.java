package cn.galnenix.ss.mvp.view;

import com.pingan.baselibs.base.mvp.view.BaseView;

/**
 * Login start, code sent and login success callbacks.
 */
public interface LoginView extends BaseView {

    void onLoginStart();

    void getCodeSuccess();

    /**
     * Login success passes the user's userid to the view.
     */
    void loginSuccess(String userid);
}
