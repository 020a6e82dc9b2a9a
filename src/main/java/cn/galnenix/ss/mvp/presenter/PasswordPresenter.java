/*
 * Resets a password and requests verification codes for a CodeView, each as an independent
 * request.
 */
package cn.galnenix.ss.mvp.presenter;

import com.pingan.baselibs.base.mvp.presenter.BasePresenter;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.VoidObject;
import cn.galnenix.ss.mvp.view.CodeView;

public class PasswordPresenter extends BasePresenter<CodeView> {

    public PasswordPresenter(CodeView view) {
        super(view);
    }

    /**
     * password and repPwd are passed to resetPwd without being compared here. Success calls
     * onSendCodeStart, and neither override calls its base method, so only the view callbacks run.
     */
    public void resetPassword(final String password, String repPwd, String account) {
        addSubscribe(UserBiz.resetPwd(password, repPwd, account).subscribeWith(new BaseRequestObserver<VoidObject>() {
            @Override
            public void onSafeNext(VoidObject o) {
                mView.onSendCodeStart();
            }

            @Override
            public void onError(String msg) {
                mView.onTipMsg(msg);
            }
        }));
    }

    /**
     * The first argument to verifycode is fixed at 2. Success calls getCodeSuccess through onNext,
     * and errors go to onTipMsg.
     */
    public void requestVerifyCode(String phone) {
        addSubscribe(UserBiz.verifycode(2, phone).toFlowable().subscribeWith(new BaseRequestObserver<VoidObject>() {
            @Override
            public void onNext(VoidObject response) {
                super.onNext(response);
                mView.getCodeSuccess();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mView.onTipMsg(msg);
            }
        }));
    }


}
