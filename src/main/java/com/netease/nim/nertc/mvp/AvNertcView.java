package com.netease.nim.nertc.mvp;

import com.netease.nim.rabbit.AvCallConfig;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCVideoCall;
import com.pingan.baselibs.base.mvp.TipView;
import com.dalretec.modellib.data.model.CallFacePop;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.UserInfo;

/**
 * Callbacks for AvNertcCallPresenter.
 */
public interface AvNertcView extends TipView {
    void getOtherUserSuccess(UserInfo userInfo);

    void getOtherUserFailed(String msg);

    void getSessionSuccess(JoinInfo joinInfo);

    void getSessionFailed(String msg);

    /**
     * callTime from this config sets the snapshot schedule.
     */
    AvCallConfig getCallConfig();

    /**
     * The presenter uses this to place outgoing calls and to read the cid for snapshot uploads.
     */
    NERTCVideoCall getVideoCall();

    void sendSessionAction(boolean isDo);//匹配上,或者 匹配下,判断 对方是否需要返回

    void getDiceSuccess(String dice);//获取骰子, 需要动画表现

    void focusSuccess();

    void callOutSuccess(String channelId);
    void finishOnCallFailed();

    void showTipForNoFace();//显示弹窗 请露脸并在线

    void sendTipToMan();//提示男士 女生没在线

    void callOutFaceSuccess();

    void sessionVerifySuccess(JoinInfo joinInfo);

    void facePopCall(CallFacePop facePop);

}
