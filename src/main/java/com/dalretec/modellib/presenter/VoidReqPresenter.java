/*
 * Sends requests whose replies the caller does not use, through a presenter bound to a TipView.
 * Each call builds the request from UserBiz, turns it into a Flowable, subscribes with a
 * BaseRequestObserver, and registers the subscription with addSubscribe so the base presenter can
 * manage it.
 */
package com.dalretec.modellib.presenter;

import com.pingan.baselibs.base.mvp.core.BasePresenter;
import com.pingan.baselibs.base.mvp.TipView;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

/**
 * -------------------------------------------------------
 * 功能描述  统一处理无返回值内容个请求 <p/>
 * -------------------------------------------------------
 */
public class VoidReqPresenter extends BasePresenter<TipView> {

    /**
     * 上报设备token给服务器
     *
     * @param token 设备token
     */
    public void updateDeviceToken(String token) {
        addSubscribe(UserBiz
                .updateDeviceToken(token)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<UserUpdateResp>() {

                    // Both overrides only defer to the base class, so errors and results get
                    // BaseRequestObserver's default handling and nothing more.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onSafeNext(UserUpdateResp userUpdateResp) {
                        super.onSafeNext(userUpdateResp);
                    }
                })
        );
    }
}
