/*
 * Presenter for the end-of-call screen. getEndData sends the session-end request and passes the
 * result, or the error text as a tip, to the view. focus sends a follow request for a user. Both
 * calls are registered through addSubscribe, and results reach the view only while mView is
 * non-null.
 */
package com.netease.nim.rabbit.mvp.presenter;

import com.netease.nim.rabbit.mvp.AvCallEndMvpView;
import com.pingan.baselibs.base.mvp.core.BasePresenter;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.biz.VideoBiz;
import com.dalretec.modellib.data.model.AvCallEndResult;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.VoidObject;

public class AvCallEndPresenter extends BasePresenter<AvCallEndMvpView> {


    public AvCallEndPresenter(AvCallEndMvpView view) {
        super(view);
    }


    /**
     * All five values are passed to VideoBiz.sessionEnd unchanged, as strings.
     */
    public void getEndData(String orderId,String callerId,String chatId,String talkTime,String endType){
        addSubscribe(VideoBiz.sessionEnd(orderId,callerId,chatId,talkTime,endType)
                .toFlowable().subscribeWith(new BaseRequestObserver<AvCallEndResult>() {
            @Override
            public void onSafeNext(AvCallEndResult data) {
                // Base handling runs first, then the result goes to the view.
                super.onSafeNext(data);
                if(mView != null){
                    mView.getEndDataSuccess(data);
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                if(mView != null){
                    mView.onTipMsg(msg);
                }
            }
        }));
    }

    /**
     * The follow result is not passed to the view; failures reach only the base observer's
     * onError.
     */
    public void focus(String uid) {
        addSubscribe(UserBiz.addFollow(uid).toFlowable().subscribeWith(new BaseRequestObserver<VoidObject>() {
            @Override
            public void onSafeNext(VoidObject data) {
                super.onSafeNext(data);
            }

            @Override
            public void onError(String msg) {

                super.onError(msg);

            }


        }));
    }
}
