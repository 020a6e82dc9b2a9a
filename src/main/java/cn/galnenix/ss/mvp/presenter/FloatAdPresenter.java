/*
 * Sends a floating ad's callback value to the server through UserBiz. There is no view, and both
 * callbacks only run the base observer, so the result is not shown anywhere.
 */
package cn.galnenix.ss.mvp.presenter;

import com.pingan.baselibs.base.mvp.presenter.BasePresenter;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.VoidObject;

public class FloatAdPresenter extends BasePresenter {

    public void reportFloatAd(String callback) {
        this.addSubscribe(UserBiz.floatAdCallback(callback).subscribeWith(new BaseRequestObserver<VoidObject>() {

            @Override
            public void onSafeNext(VoidObject voidObject) {
                super.onSafeNext(voidObject);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
            }
        }));
    }
}
