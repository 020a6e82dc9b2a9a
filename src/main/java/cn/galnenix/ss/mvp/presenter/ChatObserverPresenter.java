/*
 * Turns SDK push events into view calls. Custom notifications are parsed into a typed message
 * before being shown, and each batch of received messages goes straight to the MsgListView.
 */
package cn.galnenix.ss.mvp.presenter;

import android.text.TextUtils;

import com.netease.nim.uikit.rabbit.custommsg.CustomMsgParser;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import cn.galnenix.ss.mvp.view.MsgListView;
import com.pingan.baselibs.base.mvp.BasePresenter;

import java.util.List;

/**
 * Construction only builds the two observers. They receive nothing until registerObservers(true)
 * registers them with the SDK, and registerObservers(false) removes them.
 */
public class ChatObserverPresenter<T extends MsgListView> extends BasePresenter<T> {

   private Observer<CustomNotification> commandObserver;  // 接收到自定义通知

   private Observer<List<IMMessage>> incomingMessageObserver;  // 接收到的消息

   public ChatObserverPresenter(T view) {
      super(view);
      init();
   }

   /**
    * Called from the constructor, so both observer fields are non-null before registerObservers
    * can run.
    */
   private void init() {
      //自定义通知处理
      commandObserver = new Observer<CustomNotification>() {
         @Override
         public void onEvent(CustomNotification message) {
            // A null notification, or one with empty content below, is dropped without calling the
            // view.
            if (message == null) {
               return;
            }

            String content = message.getContent();
            if (TextUtils.isEmpty(content)) {
               return;
            }

            // A null result from the parser is skipped, so only content that parses into a
            // BaseCustomMsg reaches the view.
            BaseCustomMsg customMsg = CustomMsgParser.parseMsg(content);
            if (customMsg != null) {
               mView.showCustomMsg(customMsg);
            }
         }
      };

      //云信消息处理
      incomingMessageObserver = new Observer<List<IMMessage>>() {
         @Override
         public void onEvent(List<IMMessage> imMessages) {
            // The whole batch is handed over as received, with no null or empty check.
            mView.showMessages(imMessages);
         }
      };
   }

   public void registerObservers(boolean register) {
      NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
      NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);
   }

}
