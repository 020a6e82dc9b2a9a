/*
 * Shows a batch of NIM IMMessage objects, and single custom messages through a separate callback
 * that takes a BaseCustomMsg.
 */
package cn.galnenix.ss.mvp.view;

import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pingan.baselibs.base.mvp.view.BaseView;

import java.util.List;

public interface MsgListView extends BaseView {
    void showMessages(List<IMMessage> messages);

    void showCustomMsg(BaseCustomMsg message);
}
