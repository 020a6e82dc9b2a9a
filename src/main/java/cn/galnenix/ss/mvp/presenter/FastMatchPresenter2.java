/*
 * Drives the fast-match call screen by turning each view request into one network call and passing
 * the reply back to the FastVideoView held in mView. Checks, match start and quit, invite replies,
 * user and config loading go through UserBiz and GlobalBiz. Session join, token fetch,
 * verification and stream reports go through VideoBiz. The presenter keeps no fields of its own,
 * so the calls share only the view, and any order between them is left to the caller. Failures
 * either stop at the base observer or also trigger a view callback that ends or resets the flow.
 */
package cn.galnenix.ss.mvp.presenter;

import android.graphics.Bitmap;
import android.util.Log;

import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.biz.VideoBiz;
import com.dalretec.modellib.data.model.FastCheckResult;
import com.dalretec.modellib.data.model.FastTextBean;
import com.dalretec.modellib.data.model.FastVideoStartInfo;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.VoidObject;
import com.tencent.bugly.crashreport.CrashReport;

import cn.galnenix.ss.mvp.view.FastVideoView;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.Map;

public class FastMatchPresenter2 extends AVChatPresenter<FastVideoView>{

    public FastMatchPresenter2(FastVideoView view) {
        super(view);
    }

    /**
     * isVideo selects the endpoint: true checks the given order with checkFastAv, while false
     * calls checkFastDataAv and orderid goes unused. The same flag is passed back with the result,
     * so the view knows which kind of check answered.
     */
    public void checkFastMatch(boolean isVideo, String orderid) {
        Flowable<FastCheckResult> checkResultFlowable;
        if(isVideo){
            checkResultFlowable = UserBiz.checkFastAv(orderid);
        }else{
            checkResultFlowable = UserBiz.checkFastDataAv();
        }
        this.addSubscribe(checkResultFlowable.map(new Function<FastCheckResult, FastCheckResult>() {

            @Override
            public FastCheckResult apply(FastCheckResult fastCheckResult) throws Exception {
                return fastCheckResult;
            }

        }).subscribeWith(new BaseRequestObserver<FastCheckResult>() {

            @Override
            public void onSafeNext(FastCheckResult fastCheckResult) {
                super.onSafeNext(fastCheckResult);
                mView.showCheckResult(fastCheckResult, isVideo);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                // A failed check is reported to the view as onVideoInviteSent, the same callback
                // loadFastIndex uses when it fails.
                mView.onVideoInviteSent();
            }
        }));
    }

    /**
     * Fetches the FastTextBean for the screen and hands it to showFastText; a failure triggers
     * onVideoInviteSent instead.
     */
    public void loadFastIndex() {
        this.addSubscribe(UserBiz.getFastIndex().map(new Function<FastTextBean, FastTextBean>() {

            @Override
            public FastTextBean apply(FastTextBean fastTextBean) throws Exception {
                return fastTextBean;
            }

        }).subscribeWith(new BaseRequestObserver<FastTextBean>() {

            @Override
            public void onSafeNext(FastTextBean fastTextBean) {
                super.onSafeNext(fastTextBean);
                mView.showFastText(fastTextBean);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                mView.onVideoInviteSent();
            }
        }));
    }

    /**
     * 开始快速匹配
     */
    public void startFastMatch(String uid, String orderid) {
        // The constant "video_joinroom_invite" is the same value that quitFastMatch and
        // dealFastMatch send, so start, quit and reply all name one invite type. Success hands the
        // start info to showVideoStart, and failure calls onVideoInviteCancel.
        this.addSubscribe(UserBiz.startFastAvMatch(uid, "video_joinroom_invite", orderid).subscribeWith(new BaseRequestObserver<FastVideoStartInfo>() {

            @Override
            public void onSafeNext(FastVideoStartInfo fastVideoStartInfo) {
                super.onSafeNext(fastVideoStartInfo);
                mView.showVideoStart(fastVideoStartInfo);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                mView.onVideoInviteCancel();
            }
        }));
    }

    /**
     * 结束快速匹配
     */
    public void quitFastMatch(String uid, String orderid) {
        // Subscribed directly instead of through addSubscribe. Both callbacks only run the base
        // handling, so nothing reaches the view whatever the outcome.
        UserBiz.quitFastAvMatch(uid, "video_joinroom_invite", orderid).subscribeWith(new BaseRequestObserver<VoidObject>() {

            @Override
            public void onSafeNext(VoidObject voidObject) {
                super.onSafeNext(voidObject);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
            }
        });
    }

    /**
     * 处理快速匹配请求
     */
    public void dealFastMatch(FastVideoInviteMsg inviteMsg, String result) {
        // The reply is keyed by the invite's channelid, and result is sent as given. The view is
        // told only when result equals "1"; any other value, such as "0", sends the reply and
        // stops there.
        this.addSubscribe(UserBiz.dealFastAvMatch(inviteMsg.channelid, "video_joinroom_invite", result).subscribeWith(new BaseRequestObserver<Map<String, String>>() {
            @Override
            public void onSafeNext(Map<String, String > map) {
                super.onSafeNext(map);
                // Read before result is checked. It is null if the reply map has no
                // "to_audio_edition" entry, and in that case showInvite receives the null.
                String audio = map.get("to_audio_edition");
                if("1".equals(result)){
                    mView.showInvite(inviteMsg, audio);
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
            }
        }));
    }

    /**
     * Converts the Single to a Flowable so it fits the BaseRequestObserver used throughout.
     * Failures stop at the base handling and the view is not called.
     */
    public void loadUserInfo(String uid) {
        this.addSubscribe(UserBiz.requestUserInfo(uid).toFlowable().subscribeWith(new BaseRequestObserver<UserInfo>() {
            @Override
            public void onSafeNext(UserInfo userInfo) {
                super.onSafeNext(userInfo);
                mView.showFastUser(userInfo);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
            }
        }));
    }

    /**
     * Join info goes to the view. On failure the view gets onVideoRejected, which ends the call
     * as the other call screens do when the session fails.
     */
    public void session(String requestId, String videoToken, String voiceToken, final String extra) {

        // extra is forwarded unchanged together with the request id and both tokens.
        this.addSubscribe(VideoBiz.session(requestId, videoToken, voiceToken, extra).toFlowable()
                .subscribeWith(new BaseRequestObserver<JoinInfo>() {

                    @Override
                    public void onSafeNext(JoinInfo joinInfo) {
                        super.onSafeNext(joinInfo);
                        mView.showJoinInfo(joinInfo);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        super.onError(errorMsg);
                        mView.onVideoRejected();
                    }

                }));
    }

    public void loadCallToken(String uid) {
        // Like quitFastMatch, this is subscribed directly rather than through addSubscribe. uid is
        // already a String, so String.valueOf returns it unchanged, except that a null uid becomes
        // the text "null". Failure ends the call through onVideoRejected, as session does.
        VideoBiz.getCallToken(String.valueOf(uid)).toFlowable().subscribe(new BaseRequestObserver<Map>() {

            @Override
            public void onSafeNext(Map map) {
                super.onSafeNext(map);
                // The raw map's value is cast to String, so a non-string "token" throws here. The
                // token is handed to onFastToken.
                String token = (String) map.get("token");
                mView.onFastToken(token);

            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                mView.onVideoRejected();
            }

        });
    }

    /**
     * Success does nothing here; only a failure has a visible effect.
     */
    public void sessionVerify(String requestId, String videoToken, String voiceToken, String verifyCode,String extra) {
        this.addSubscribe(VideoBiz.sessionVerify(requestId, videoToken, voiceToken, verifyCode,extra).toFlowable()
                .subscribeWith(new BaseRequestObserver<JoinInfo>() {

                    @Override
                    public void onSafeNext(JoinInfo joinInfo) {

                    }

                    @Override
                    public void onError(String errorMsg) {
                        // The error text goes straight to the view as a tip.
                        mView.onTipMsg(errorMsg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The Throwable path first runs the base handling, then hands the
                        // exception to Bugly's CrashReport as a caught exception, so it is
                        // recorded without crashing the app.
                        CrashReport.postCatchedException(e);
                    }
                }));
    }

    /**
     * Reports a stream by request id and both tokens; the outcome only passes through the base
     * observer.
     */
    public void stream(String requestId, String videoToken, String voiceToken) {
        this.addSubscribe(VideoBiz.stream(requestId, videoToken, voiceToken).toFlowable()
                .subscribeWith(new BaseRequestObserver<VoidObject>() {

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

    /**
     * 上报视频图片
     */
    public void stream(String requestId, Bitmap bitmap, String flag) {
        // Uploads the captured frame with its flag, and the trailing 0 is passed as is. Apart from
        // the base handling, success and failure are only written to the debug log.
        this.addSubscribe(VideoBiz.stream(requestId, bitmap, flag,0).toFlowable()
                .subscribeWith(new BaseRequestObserver<VoidObject>() {

                    @Override
                    public void onSafeNext(VoidObject voidObject) {
                        Log.d("wwwdd","onSafeNext: success");
                        super.onSafeNext(voidObject);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        Log.d("wwwdd","onSafeNext: error"+errorMsg);
                        super.onError(errorMsg);

                    }
                }));
    }

    /**
     * Fetches the init config and gives it to showFastConfig; failures are left to the base
     * observer.
     */
    public void loadInitConfig() {
        this.addSubscribe(GlobalBiz.getInitConfig().toFlowable()
                .subscribeWith(new BaseRequestObserver<InitConfig>() {

                    @Override
                    public void onSafeNext(InitConfig initConfig) {
                        super.onSafeNext(initConfig);
                        mView.showFastConfig(initConfig);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        super.onError(errorMsg);
                    }
                }));
    }
}
