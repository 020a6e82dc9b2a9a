package com.netease.nim.nertc.mvp;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.netease.lava.nertc.sdk.NERtc;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.video.NERtcTakeSnapshotCallback;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.nim.demo.avchat.AVChatSoundPlayer;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;
import com.netease.yunxin.nertc.nertcvideocall.model.JoinChannelCallBack;
import com.pingan.baselibs.base.mvp.core.BasePresenter;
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
 * Presenter for an NERtc audio/video call screen. Most results go back through mView, so callbacks
 * that can arrive after the view is gone check it for null first.
 */
public class AvNertcCallPresenter extends BasePresenter<AvNertcView> {
    /**
     * Cached upload address for snapshots. Once it is non-empty it is never read from the config
     * again.
     */
    private String streamUrl;

    public AvNertcCallPresenter(AvNertcView view) {
        super(view);
    }


    /**
     * Snapshot interval in seconds. It must stay positive, because takeSnapShot computes callTime
     * % takeShotDur.
     */
    private int takeShotDur = 30; //多少秒截一次图

    /**
     * 直播间 获取另一个用户个人信息;
     */
    public void getOtherUserInfo(String uid) {
        addSubscribe(UserBiz.requestUserInfo(uid)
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
     * Set only when an outgoing call joins its channel.
     */
    private String currentChannelId;

    /**
     * 请求session cid
     *
     * @param callerId
     * @param calleeId
     * @param channelId
     * @param streamType
     */
    public void session(String callerId, String calleeId, String channelId, String streamType) {
        addSubscribe(VideoBiz.session(callerId, calleeId, channelId, streamType)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<JoinInfo>() {
                    @Override
                    public void onSafeNext(JoinInfo joinInfo) {
                        mView.getSessionSuccess(joinInfo);
                    }

                    @Override
                    public void onError(String msg) {
                        mView.getSessionFailed(msg);
                    }
                }));
    }

    /**
     * 上报 cdr
     *
     * @param calledId
     * @param callerId
     * @param channelId
     * @param status
     * @param beginTime
     * @param endTime
     * @param duration
     */
    public void cdrSession(String calledId, String callerId, String channelId, String status, String beginTime, String endTime, String duration) {
        // This request is not added through addSubscribe, so it is not disposed with the
        // presenter. Failures are ignored.
        VideoBiz.cdr(calledId, callerId, channelId, status, beginTime, endTime, duration)
                .subscribe(new BaseRespObserver<VoidObject>() {

                    @Override
                    public void onSuccess(VoidObject voidObject) {
                        super.onSuccess(voidObject);
                    }

                    @Override
                    public void onError(String errorMessage) {

                    }
                });
    }

    /**
     * sendSessionAction fires on both success and error, so the view always continues whatever the
     * upload result.
     */
    public void cdrSession(String calledId, String callerId, String channelId, String status, String beginTime, String endTime, String duration, boolean isActionDo) {
        VideoBiz.cdr(calledId, callerId, channelId, status, beginTime, endTime, duration)
                .subscribe(new BaseRespObserver<VoidObject>() {

                    @Override
                    public void onError(String errorMessage) {
                        mView.sendSessionAction(isActionDo);
                    }

                    @Override
                    public void onSuccess(VoidObject voidObject) {
                        super.onSuccess(voidObject);
                        mView.sendSessionAction(isActionDo);
                    }
                });
    }


    /**
     * 请求拨打后返回链接
     */
    public void sessionVerify(String callerId, String calleeId, String channelId, String streamType,String cid) {
        // A String error only shows a tip. A Throwable error is also reported to Bugly.
        addSubscribe(VideoBiz.sessionVerify(callerId, calleeId, channelId, streamType,cid)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<JoinInfo>() {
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
                    public void onSafeNext(JoinInfo joinInfo) {
                mView.sessionVerifySuccess(joinInfo);
                    }
                }));
    }


    /**
     * 截图
     */
    public void takeSnapShot() {
        // callTime serves as the schedule clock. Each call picks the interval again: rate before
        // pron.division, second_rate from it onward.
        int callTime = mView.getCallConfig().callTime;

        // The address is loaded only while it is unset. The interval is refreshed on every call in
        // both branches.
        if (TextUtils.isEmpty(streamUrl)) {
            InitConfig initConfig = DbCacheManager.getInstance().getInitConfig();
            if (initConfig != null && initConfig.config != null && initConfig.config.pron != null) {
                streamUrl = initConfig.config.pron.addr;
                // Example: with division 60, rate 10 and second_rate 30, callTime 40 uses 10 and
                // callTime 90 uses 30.
                if (callTime >= initConfig.config.pron.division) {
                    takeShotDur = initConfig.config.pron.second_rate;
                } else {
                    takeShotDur = initConfig.config.pron.rate;
                }
            }

        } else {
            InitConfig initConfig = DbCacheManager.getInstance().getInitConfig();
            if (initConfig != null && initConfig.config != null && initConfig.config.pron != null) {
                if (callTime >= initConfig.config.pron.division) {
                    takeShotDur = initConfig.config.pron.second_rate;
                } else {
                    takeShotDur = initConfig.config.pron.rate;
                }
            }
        }

        // There is no upload target without an address, so no snapshot is taken.
        if (TextUtils.isEmpty(streamUrl)) {
            return;
        }

        // Shots fire only when callTime is an exact multiple of the interval. The caller must run
        // this on every tick, or shots are skipped.
        if (callTime % takeShotDur == 0) {
            NERtcEx.getInstance().takeLocalSnapshot(NERtcVideoStreamType.kNERtcVideoStreamTypeMain, new NERtcTakeSnapshotCallback() {
                @Override
                public void onTakeSnapshotResult(int code, Bitmap bitmap) {
                    // The snapshot result arrives asynchronously and may come after the view is
                    // detached.
                    if (mView == null) {
                        return;
                    }
                    if (bitmap != null) {
                        // The cid is turned into a string with "" + so it can be sent as a request
                        // field.
                        stream(streamUrl, bitmap, "" + mView.getVideoCall().getCid());
                    }
                }
            });
        }
    }

    public void stream(String url, Bitmap bitmap, String cid) {
        addSubscribe(VideoBiz.stream(url, bitmap, cid, 0)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<VoidObject>() {
                    @Override
                    public void onSafeNext(VoidObject o) {
                        super.onSafeNext(o);

                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);

                    }
                }));

    }

    public void getCallDice() {
        addSubscribe(UserBiz.getCallDice().subscribeWith(new BaseRequestObserver<String>() {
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

    public void focus(String uid) {
        addSubscribe(UserBiz.addFollow(uid).toFlowable().subscribeWith(new BaseRequestObserver<VoidObject>() {
            @Override
            public void onSafeNext(VoidObject o) {
                super.onSafeNext(o);
                mView.focusSuccess();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }
        }));
    }

    public void callOut(String uid, String pstn, int channelType) {

        // The connecting ringtone starts before the call is placed.
        AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.CONNECTING);
        mView.getVideoCall().call(uid, pstn, ChannelType.retrieveType(channelType), new JoinChannelCallBack() {
            @Override
            public void onJoinChannel(ChannelFullInfo channelFullInfo, Long cid) {
                // The channel id is kept here and also passed to the view.
                currentChannelId = channelFullInfo.getChannelBaseInfo().getChannelId();
                mView.callOutSuccess(channelFullInfo.getChannelBaseInfo().getChannelId());
            }

            @Override
            public void onJoinFail(String message, int code) {
                // Failure code 10201 leaves the screen open. Every other failure code closes it.
                if (code == 10201){
                    return;
                }
                mView.finishOnCallFailed();
            }
        });
        // The front camera is chosen right after call() returns, not in the join callback.
        NERtcVideoConfig videoConfig = new NERtcVideoConfig();
        videoConfig.frontCamera = true;
        NERtc.getInstance().setLocalVideoConfig(videoConfig);
    }

    /**
     * 人脸验证
     */
    public int outTimes = 0;

    /**
     * The disposable is ignored, so this request is never cancelled with the presenter.
     */
    public void faceCallVerify(String data) {
        UserBiz.faceCallVerify(data).subscribe(new SingleObserver<VoidObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(VoidObject object) {
                // -1 stops all further counting, because onError only counts while outTimes >= 0.
                outTimes = -1;
            }

            @Override
            public void onError(Throwable throwable) {
                // Consecutive failures are counted until the first success.
                if (outTimes >= 0) {
                    outTimes++;
                    // The checks test for equality, so each prompt fires once per count: the
                    // no-face tip at 3 and the warning at 6.
                    if (outTimes == 3) {
                        mView.showTipForNoFace();
                    }
                    if (outTimes == 6) {
                        mView.sendTipToMan();
                    }
                }

            }
        });

    }

    /**
     * 人脸呼叫
     */
    public void callFaceOut(String callerId, String calledId, String channelId, String callTime) {
        UserBiz.faceCallOut(callerId, calledId, channelId, callTime).subscribe(new SingleObserver<VoidObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(VoidObject object) {
                mView.callOutFaceSuccess();
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });

    }

    /**
     * 人脸提醒男士警告
     */
    public void faceTipMan(String calledId, String channelId, String callTime) {
        UserBiz.faceCallTipMan(calledId, channelId, callTime).subscribe(new SingleObserver<VoidObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(VoidObject object) {

            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    /**
     * 人脸  pop
     */
    public void getFacePop() {

        // The result is delivered only if the view is still attached.
        UserBiz.popCallWoman().subscribe(new SingleObserver<CallFacePop>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(CallFacePop callFacePop) {
               if (mView==null){
                   return;
               }

                mView.facePopCall(callFacePop);
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }
}
