package com.netease.nim.rabbit.mvp;

import android.content.Context;

import com.dalretec.modellib.data.model.CallFacePop;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.UserInfo;

/**
 * Callbacks for AvCallPresenter: the server side of the legacy call screen.
 */
public interface AvCallMvpView extends AvCallNimMvpView {

    void getOtherUserSuccess(UserInfo userInfo);

    void getOtherUserFailed(String msg);

    void getSessionSuccess(JoinInfo joinInfo);

    void getSessionFailed(String msg);

    void sessionVerifySuccess(JoinInfo joinInfo);

    void getDiceSuccess(String dice);

    void focusSuccess();

    /** The text of the no-face popup. */
    void facePopCall(CallFacePop callFacePop);

    Context getContext();
}
