// Stands in for the IM SDK's MsgServiceObserve (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.local.LocalClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * Registers (register true) or removes observers of the client's incoming messages, custom
 * notifications, recent-contact changes and message status changes. They are called on the main
 * thread. Obtained with NIMClient.getService.
 */
public class MsgServiceObserve {
    private final LocalClient client;

    public MsgServiceObserve(LocalClient client) {
        this.client = client;
    }

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        LocalClient.register(client.receiveObservers, observer, register);
    }

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        LocalClient.register(client.notificationObservers, observer, register);
    }

    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        LocalClient.register(client.recentObservers, observer, register);
    }

    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        LocalClient.register(client.msgStatusObservers, observer, register);
    }
}
