package com.netease.nim.rabbit.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.netease.nim.demo.DemoCache;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.rabbit.mvp.AvCallMvpView;
import com.netease.nim.rabbit.view.AvController;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.biz.VideoBiz;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.CallFacePop;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Presenter for the call screen: each request forwards its result to mView, and those made through
 * addSubscribe are tied to this presenter's subscriptions.
 */
public class AvCallPresenter extends AvCallNimPresenter<AvCallMvpView> {

    /**
     * Snapshot interval in seconds of call time. The default is 30, and it is replaced by the
     * cached pron.shotinterval only when that value is positive.
     */
    private int takeShotDur = 30;
    /**
     * Upload address for call snapshots, loaded lazily from the cached init config. While it is
     * empty, no snapshot is taken.
     */
    private String streamUrl;

    public AvCallPresenter(AvCallMvpView mvpView) {
        super(mvpView);
    }

    public void getOtherUserInfo(String account) {
        addSubscribe(
                UserBiz.requestUserInfo(account)
                        .toFlowable()
                        .subscribeWith(new BaseRequestObserver<UserInfo>() {

                            @Override
                            public void onSafeNext(UserInfo userInfo) {
                                super.onSafeNext(userInfo);
                                mView.getOtherUserSuccess(userInfo);
                            }

                            @Override
                            public void onError(String msg) {
                                super.onError(msg);
                                mView.getOtherUserFailed(msg);
                            }
                        }));
    }

    /**
     * Unlike the other observers here, these callbacks skip the base class handling and go
     * straight to the view.
     */
    public void session(String callerId, String calledId, String chatId, String streamType) {
        addSubscribe(
                VideoBiz.session(callerId, calledId, chatId, streamType)
                        .toFlowable().subscribeWith(new BaseRequestObserver<JoinInfo>() {

                    @Override
                    public void onSafeNext(JoinInfo info) {
                        mView.getSessionSuccess(info);
                    }

                    @Override
                    public void onError(String msg) {
                        mView.getSessionFailed(msg);
                    }
                }));
    }

    /**
     * Fire-and-forget call record. The result is ignored and the request is not added through
     * addSubscribe.
     */
    public void cdrSession(String calledId, String callId, String chatId, String hangType, String type, String userId, String callTime) {
        VideoBiz.cdr(calledId, callId, chatId, hangType, type, userId, callTime).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Reports the call record and then ends the call. Success and error run the same hang-up and
     * finish, so the page closes whatever the report outcome.
     */
    public void cdrSessionDo(String calledId, String callId, String chatId, String hangType, String type, String account, String callTime, int exitCode, String userId, String cdrHangupType, long cid) {
        VideoBiz.cdr(calledId, callId, chatId, hangType, type, account, callTime).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onError(String message) {
                // Calls the base onHangUp directly, skipping this class's override, which would
                // send a second call record.
                AvCallPresenter.super.onHangUp(exitCode, userId, cdrHangupType, cid);
                if (mView != null) ((Activity) mView.getContext()).finish();
            }

            @Override
            public void onSuccess(VoidObject data) {
                AvCallPresenter.super.onHangUp(exitCode, userId, cdrHangupType, cid);
                if (mView != null) ((Activity) mView.getContext()).finish();
            }
        });
    }

    /**
     * Server messages become a tip. Thrown errors also go to Bugly through CrashReport.
     */
    public void sessionVerify(String callerId, String calledId, String chatId, String streamType) {
        addSubscribe(
                VideoBiz.sessionVerify(callerId, calledId, chatId, streamType)
                        .toFlowable().subscribeWith(new BaseRequestObserver<JoinInfo>() {

                    @Override
                    public void onError(String msg) {
                        mView.onTipMsg(msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onSafeNext(JoinInfo info) {
                        mView.sessionVerifySuccess(info);
                    }

                }));
    }

    /**
     * Takes a snapshot only when callTime is a multiple of takeShotDur. With the default of 30
     * that is at 0, 30, 60 and so on.
     */
    public void takeSnapShot() {
        int second = mView.getCallConfig().callTime;
        // The config is read only while no address is known. Once one is found, the interval is
        // not re-read.
        if (TextUtils.isEmpty(streamUrl)) {
            InitConfig initConfig = DbCacheManager.getInstance().getInitConfig();
            if (initConfig != null && initConfig.config != null && initConfig.config.pron != null) {
                streamUrl = initConfig.config.pron.addr;
                // A non-positive interval is ignored, which also keeps the modulo below off zero.
                if (initConfig.config.pron.shotinterval > 0) {
                    takeShotDur = initConfig.config.pron.shotinterval;
                }
            }
        }
        if (TextUtils.isEmpty(streamUrl)) return;
        if (second % takeShotDur == 0) {
            AvController.getInstance().takeSnapshot(DemoCache.getAccount());
        }
    }

    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {
        super.onTakeSnapshotResult(account, success, file);
        // The snapshot result can arrive after the view is detached.
        if (mView == null || !success) return;
        // chatId is sent as the call id of the snapshot upload.
        stream(streamUrl, file, String.valueOf(mView.getCallConfig().chatId));
    }

    public void stream(String serverUrl, String image, String callId) {
        addSubscribe(
                VideoBiz.stream(serverUrl, image, callId).toFlowable()
                        .subscribeWith(new BaseRequestObserver<VoidObject>() {

                            @Override
                            public void onSafeNext(VoidObject info) {
                                super.onSafeNext(info);
                            }

                            @Override
                            public void onError(String msg) {
                                super.onError(msg);
                            }
                        }));
    }

    /**
     * Runs the base hang-up first, then reports the call record. It does not close the page;
     * onHangUpDo does that.
     */
    @Override
    public void onHangUp(int exitCode, String account, String hangupType, long chatId) {
        super.onHangUp(exitCode, account, hangupType, chatId);
        if (mView == null || mView.getCallConfig() == null) return;
        AvCallConfig callConfig = mView.getCallConfig();
        cdrSession(callConfig.calledId, callConfig.callId, String.valueOf(callConfig.chatId), hangupType, callConfig.getCdrType(), account, String.valueOf(callConfig.callTime));
    }

    /**
     * 先上报通话记录，处理完成后挂断并 finish 当前页
     */
    public void onHangUpDo(int exitCode, String account, String hangupType, long chatId) {
        // Without a view or config no record can be built. The call is still hung up, and the page
        // is closed if a view remains.
        if (mView == null || mView.getCallConfig() == null) {
            super.onHangUp(exitCode, account, hangupType, chatId);
            if (mView != null) {
                ((Activity) mView.getContext()).finish();
            }
            return;
        }
        AvCallConfig callConfig = mView.getCallConfig();
        // account is passed twice: as the record's user field and as the hang-up account.
        cdrSessionDo(callConfig.calledId, callConfig.callId, String.valueOf(callConfig.chatId), hangupType, callConfig.getCdrType(), account, String.valueOf(callConfig.callTime), exitCode, account, hangupType, chatId);
    }

    public void getCallDice() {
        addSubscribe(
                UserBiz.getCallDice().subscribeWith(new BaseRequestObserver<String>() {

                    @Override
                    public void onSafeNext(String dice) {
                        super.onSafeNext(dice);
                        mView.getDiceSuccess(dice);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }
                }));
    }

    /**
     * 关注
     */
    public void focus(String accId) {
        addSubscribe(
                UserBiz.addFollow(accId).toFlowable()
                        .subscribeWith(new BaseRequestObserver<VoidObject>() {

                            @Override
                            public void onSafeNext(VoidObject object) {
                                super.onSafeNext(object);
                                mView.focusSuccess();
                            }

                            @Override
                            public void onError(String msg) {
                                super.onError(msg);
                            }
                        }));
    }

    /**
     * Fire-and-forget. All outcomes are ignored and the Disposable is not kept.
     */
    public void faceTipMan(String otherId, String chatId, String callTime) {
        UserBiz.faceCallTipMan(otherId, chatId, callTime).subscribe(new SingleObserver<VoidObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(VoidObject voidObject) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }

    /**
     * Only success reaches the view. Errors are dropped.
     */
    public void callFaceOut(String callerId, String calledId, String chatId, String callTime) {
        UserBiz.faceCallOut(callerId, calledId, chatId, callTime).subscribe(new SingleObserver<VoidObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(VoidObject voidObject) {
                if (mView != null) mView.callOutFaceSuccess();
            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }

    /**
     * 获取通话弹窗信息
     */
    public void getFacePop() {
        // Popup data for the call. The view is checked because the reply may arrive after detach.
        UserBiz.popCallWoman().subscribe(new SingleObserver<CallFacePop>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(CallFacePop callFacePop) {
                // Skips the popup if the view has gone.
                if (mView != null) {
                    mView.facePopCall(callFacePop);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }

}
