package cn.galnenix.ss.mvp.presenter;

import android.text.TextUtils;

import com.netease.nim.uikit.rabbit.custommsg.CustomMsgParser;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

class AvChatCommandObserver implements Observer<CustomNotification> {
   final AvChatPresenter presenter;

   AvChatCommandObserver(AvChatPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onEvent(CustomNotification message) {
      // Three cases are dropped without telling the view: a null notification, empty content, and
      // content the parser cannot turn into a message. Only a parsed message reaches
      // showCustomMessage.
      if (message != null) {
         String content = message.getContent();
         if (!TextUtils.isEmpty(content)) {
            BaseCustomMsg customMsg = CustomMsgParser.parseMsg(content);
            if (customMsg != null) {
               this.presenter.mView.showCustomMessage(customMsg);
            }
         }
      }

   }
}
