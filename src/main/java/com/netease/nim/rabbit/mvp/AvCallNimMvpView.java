/*
 * Callbacks a call screen implements to hear the outcomes of starting and accepting a call. They
 * also cover peer events such as joining, video on or off, hang-up and timeout, along with custom
 * notifications and closing the session. Unlike the rest, getCallConfig returns a value: the
 * screen supplies the call configuration.
 */
package com.netease.nim.rabbit.mvp;

import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.pingan.baselibs.base.mvp.TipView;

public interface AvCallNimMvpView extends TipView {

    /**
     * 开始呼叫成功
     */
    void startCallSuccess(AVChatData avChatData);

    /**
     * 开始呼叫失败
     */
    void startCallFailed(String msg);

    /**
     * 接听成功
     */
    void acceptSuccess();


    /**
     * 接听邀请失败
     */
    void acceptInviteFailed(String msg);

    /**
     * 用户进频道
     */
    void onUserJoin(String account);

    /**
     * 建立连接成功
     */
    void onCallEstablished();

    /**
     * 对方挂断电话
     */
    void setOtherHangUp(boolean isHangUp);


    /**
     * 关闭通话
     */
    void closeSessions(int exitCode);

    /**
     * 得到对话配置参数
     *
     */
    AvCallConfig getCallConfig();


    /**
     * 对方视图打开回调
     */
    void peerVideoOn();

    /**
     * 对方视图关闭的回调
     */
    void peerVideoOff();

     void callOutFaceSuccess();

    /**
     * 同意通话
     */
    void agreeCall();


    /**
     * 提示未检测到人脸
     */
    void showTipForNoFace();

    /**
     * 呼叫超时
     */
    void callTimeout();

    void onNewNotification(BaseCustomMsg msg);

    /**
     * 发送提示
     */
    void sendTipToMan();
}
