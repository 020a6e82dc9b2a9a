/*
 * Handles greetings. It can switch greeting prompts off through SettingBiz, or send a greeting
 * text to many users through NearbyBiz. After the server answers a send, one custom message is
 * written to the local NIM message store for each user id in the reply, as an outgoing,
 * already-read message. This lets each chat show the greeting without any send from here. The
 * createMessage helper builds those messages with NIM's MessageBuilder.
 */
package cn.galnenix.ss.mvp.presenter;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pingan.baselibs.base.mvp.presenter.BasePresenter;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.biz.SettingBiz;
import com.dalretec.modellib.data.model.GreetHelloResult;
import com.dalretec.modellib.net.ExceptionHandler;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import cn.galnenix.ss.mvp.view.GreetView;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class GreetHelloPresenter extends BasePresenter<GreetView> {

    public GreetHelloPresenter(GreetView view) {
        super(view);
    }

    /**
     * 关闭打招呼
     */
    public void disableGreetShow() {
        // "0" is sent as the setting value. On success the view's greet loading is hidden, but a
        // failure leaves only the base handling, so this method does not hide the loading then.
        this.addSubscribe(SettingBiz.setGreetShow("0").toFlowable()
                .subscribeWith(new BaseRequestObserver<Object>() {

                    @Override
                    public void onSafeNext(Object o) {
                        mView.hideGreetLoading();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        super.onError(errorMsg);
                    }
                }));
    }

    /**
     * 调用一键打招呼的接口
     */
    public void sendGreetMessage(List<Long> uids, final String msgSession) {
        // The id list is sent as a JSON array, so ids 101 and 202 become "[101,202]".
        String to = JSON.toJSONString(uids);
        // The timestamp is in seconds: integer division drops the milliseconds, so 12345678 ms is
        // sent as 12345. The final "2" is passed as is. The Single is subscribed directly, not
        // through addSubscribe.
        NearbyBiz.sendReplyMsg(to, msgSession, String.valueOf(System.currentTimeMillis()/1000), "2").subscribe(new SingleObserver<GreetHelloResult>() {

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onSuccess(GreetHelloResult greetHelloResult) {
                // The loop uses the ids in the server reply, not the ids that were sent, so only
                // the users the server returns get a local message. An empty list saves nothing
                // but still shows the result.
                List<String> uids = greetHelloResult.data;
                MsgService msgService = NIMClient.getService(MsgService.class);
                for (int i = 0; i < uids.size(); i++) {
                    CommonTextMsg msg = new CommonTextMsg();
                    msg.text_ext = "say_hello";
                    msg.msg = msgSession;

                    IMMessage message = createMessage(uids.get(i), msg, SessionTypeEnum.P2P, null, null);
                    CustomMessageConfig config = new CustomMessageConfig();
                    // Unread counting is off and the message is marked outgoing and read, so
                    // saving it does not raise an unread count.
                    config.enableUnreadCount = false;
                    message.setConfig(config);
                    message.setDirect(MsgDirectionEnum.Out);
                    message.setStatus(MsgStatusEnum.read);
                    // Stores the message only in the local NIM store; nothing is sent over the
                    // network here.
                    msgService.saveMessageToLocal(message, false);
                }
                // The view may be detached by the time the reply arrives, so it is checked before
                // the result is shown.
                if (mView != null) {
                    mView.showGreetHello(greetHelloResult);
                }
            }

            // On error the view shows the failure and stays open, so the user can send again.
            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.onTipMsg(ExceptionHandler.handleException(e));
                }
            }
        });
    }
    /**
     * Builds a custom-attachment message. Callers pass null content and config, and set the config
     * afterwards.
     */
    private static IMMessage createMessage(String sessionId, MsgAttachment attachment, SessionTypeEnum type, String content, CustomMessageConfig config) {

        return MessageBuilder.createCustomMessage(sessionId, type, content, attachment, config);
    }
}
