package cn.galnenix.ss.mvp.presenter;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

class AvChatMessageObserver implements Observer<List<IMMessage>> {
   final AvChatPresenter presenter;

   AvChatMessageObserver(AvChatPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onEvent(List<IMMessage> imMessages) {
      // The whole batch goes to the view unfiltered. It arrives only while the presenter is
      // registered through observeAll(true).
      this.presenter.mView.showMessages(imMessages);
   }
}
