/*
 * View contract that receives the call-end summary and TipView messages.
 */
package com.netease.nim.rabbit.mvp;

import com.pingan.baselibs.base.mvp.TipView;
import com.dalretec.modellib.data.model.AvCallEndResult;

public interface AvCallEndMvpView extends TipView {

    void getEndDataSuccess(AvCallEndResult entity);
}
